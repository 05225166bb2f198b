/*
 * Builds a QuestionRepositoryImpl from the application, Gson and preferences providers that the
 * component hands in. The providers are stored at construction and read only in get, so the
 * dependencies are resolved when a repository is first requested, not when the graph is wired.
 */
package in.jalterio.cementquiz.di.module;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.jalterio.cementquiz.data.questions.QuestionRepository;
import in.jalterio.cementquiz.data.questions.QuestionRepositoryImpl;
import in.jalterio.cementquiz.util.preferences.AppPreferences;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ProvideQuestionRepositoryFactory implements Factory {
  private final EmptyModule libraryModule;

  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppPreferences>
      preferencesProvider;

  private ProvideQuestionRepositoryFactory(
      EmptyModule libraryModule,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<AppPreferences> preferencesProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // fails with NullPointerException inside get.
    assert libraryModule != null;
    this.libraryModule = libraryModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    // Every call creates a new repository and pulls each dependency anew; AppComponentImpl caches
    // the result, so this runs once per component.
    return Preconditions.checkNotNull(
        new QuestionRepositoryImpl(
            applicationProvider.get(), gsonProvider.get(), preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QuestionRepository> create(
      EmptyModule libraryModule,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new ProvideQuestionRepositoryFactory(
        libraryModule, applicationProvider, gsonProvider, preferencesProvider);
  }

}
