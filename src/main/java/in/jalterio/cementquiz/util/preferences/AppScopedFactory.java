/*
 * Supplies AppPreferences by building a new instance around the Application from its provider on
 * every get call; it keeps no instance itself, so any sharing must come from whatever wraps this
 * factory.
 */
package in.jalterio.cementquiz.util.preferences;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppScopedFactory implements Factory<AppPreferences> {
  private final Provider<Application> applicationProvider;

  @Override
  public final AppPreferences get() {
    return new AppPreferences(applicationProvider.get());
  }

  private AppScopedFactory(Provider<Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public static Factory<AppPreferences> create(Provider<Application> applicationProvider) {
    return new AppScopedFactory(applicationProvider);
  }
}
