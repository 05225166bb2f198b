package in.jalterio.cementquiz.ui.feature;

import android.arch.lifecycle.s;

import dagger.MembersInjector;

import in.jalterio.cementquiz.util.preferences.AppPreferences;

import javax.inject.Provider;

/**
 * Assigns appPreferences and viewModelFactory directly, so those HomeActivity fields must not be
 * private.
 */
public final class HomeActivityMembersInjector implements MembersInjector {
  private final Provider<AppPreferences> repositoryProvider;

  private final Provider<s.a_2> viewModelFactoryProvider;

  @Override
  public final void injectMembers(Object instance) {
    HomeActivity homeActivity = (HomeActivity)instance;
    // A null instance fails here. An object of another type fails earlier, at the cast, with
    // ClassCastException.
    if (homeActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      homeActivity.appPreferences = repositoryProvider.get();
      homeActivity.viewModelFactory = viewModelFactoryProvider.get();
    }
  }

  private HomeActivityMembersInjector(Provider<AppPreferences> repositoryProvider, Provider<s.a_2> viewModelFactoryProvider) {
    // These checks run only with assertions enabled. Otherwise a null provider shows up later, in
    // injectMembers.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<AppPreferences> repositoryProvider, Provider<s.a_2> viewModelFactoryProvider) {
    return new HomeActivityMembersInjector(repositoryProvider, viewModelFactoryProvider);
  }
}
