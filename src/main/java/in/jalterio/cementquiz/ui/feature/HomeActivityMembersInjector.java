/*
 * Fills an already-built HomeActivity with its two dependencies by pulling one value from each
 * Provider when injectMembers runs, so each call asks the providers again instead of reusing
 * earlier results. The constructor is private, so create is the only way to build an injector, and
 * it holds both providers for its whole lifetime.
 */
package in.jalterio.cementquiz.ui.feature;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import in.jalterio.cementquiz.util.preferences.AppPreferences;

import javax.inject.Provider;

/**
 * Assigns preference and viewModelFactory directly, so those HomeActivity fields must not be
 * private.
 */
public final class HomeActivityMembersInjector implements MembersInjector {
  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  @Override
  public final void injectMembers(Object instance) {
    // A null instance passes this cast unchanged, so the explicit check below is what rejects it,
    // throwing NullPointerException before any field is written.
    HomeActivity homeActivity = (HomeActivity)instance;
    if (homeActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      homeActivity.preference = preferencesProvider.get();
      homeActivity.viewModelFactory = viewModelFactoryProvider.get();
    }
  }

  private HomeActivityMembersInjector(Provider<AppPreferences> preferencesProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<AppPreferences> preferencesProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HomeActivityMembersInjector(preferencesProvider, viewModelFactoryProvider);
  }
}
