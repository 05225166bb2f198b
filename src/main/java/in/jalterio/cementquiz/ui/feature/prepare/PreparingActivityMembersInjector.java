/*
 * Sets the view-model factory and AppPreferences fields on an existing PreparingActivity, drawing
 * a fresh value from each provider on every injectMembers call. Fields are written directly onto
 * the instance, so both must stay visible from this package and cannot be private. Instances come
 * only from create.
 */
package in.jalterio.cementquiz.ui.feature.prepare;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import in.jalterio.cementquiz.util.preferences.AppPreferences;

import javax.inject.Provider;

public final class PreparingActivityMembersInjector implements MembersInjector {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppPreferences> preferencesProvider;

  @Override
  public final void injectMembers(Object instance) {
    // Casting null yields null, so a null argument reaches the check and throws
    // NullPointerException; an object of any other type fails this cast with ClassCastException
    // instead.
    PreparingActivity preparingActivity = (PreparingActivity)instance;
    if (preparingActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      preparingActivity.viewModelFactory = viewModelFactoryProvider.get();
      preparingActivity.appPreferences = preferencesProvider.get();
    }
  }

  private PreparingActivityMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppPreferences> preferencesProvider) {
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<PreparingActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new PreparingActivityMembersInjector(viewModelFactoryProvider, preferencesProvider);
  }
}
