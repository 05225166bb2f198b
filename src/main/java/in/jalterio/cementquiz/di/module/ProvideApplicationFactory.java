/*
 * Supplies the Application held by an AppModule to the component.
 */
package in.jalterio.cementquiz.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ProvideApplicationFactory implements Factory {
  private final AppModule appModule;

  private ProvideApplicationFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public Object get() {
    // Throws NullPointerException with this message if the module was built with a null
    // Application, so the failure surfaces on the first get.
    return Preconditions.checkNotNull(
        appModule.application, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AppModule appModule) {
    return new ProvideApplicationFactory(appModule);
  }

}
