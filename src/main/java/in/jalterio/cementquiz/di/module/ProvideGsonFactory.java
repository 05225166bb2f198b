/*
 * Supplies Gson to the component by calling AppModule's static builder method.
 */
package in.jalterio.cementquiz.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ProvideGsonFactory implements Factory {
  private final AppModule appModule;

  private ProvideGsonFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public Object get() {
    // Each get builds a new Gson; AppComponentImpl wraps this factory in DoubleCheck, so only the
    // first call actually runs.
    return Preconditions.checkNotNull(
        AppModule.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(AppModule appModule) {
    return new ProvideGsonFactory(appModule);
  }

}
