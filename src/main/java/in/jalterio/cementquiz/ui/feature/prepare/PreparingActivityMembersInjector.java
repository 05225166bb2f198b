package in.jalterio.cementquiz.ui.feature.prepare;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import in.jalterio.cementquiz.util.preferences.AppPreferences;

import javax.inject.Provider;

/**
 * Sets viewModelFactory before appPreferences, the reverse of the home injector. Neither
 * assignment reads the other.
 */
public final class PreparingActivityMembersInjector implements MembersInjector {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppPreferences> repositoryProvider;

  @Override
  public final void injectMembers(Object instance) {
    PreparingActivity preparingActivity = (PreparingActivity)instance;
    // A null instance fails with NullPointerException. An object of another type fails at the cast
    // with ClassCastException.
    if (preparingActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      preparingActivity.viewModelFactory = viewModelFactoryProvider.get();
      preparingActivity.appPreferences = repositoryProvider.get();
    }
  }

  private PreparingActivityMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppPreferences> repositoryProvider) {
    // Checked only when assertions are enabled.
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<PreparingActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppPreferences> repositoryProvider) {
    return new PreparingActivityMembersInjector(viewModelFactoryProvider, repositoryProvider);
  }
}
