/*
 * Builds a HomeViewModel each time get is called by taking a QuestionRepository and an Application
 * from their providers and passing both to the constructor. It then runs the members injector on
 * the new object before returning it. Nothing is cached, so every call yields a new view model.
 */
package in.jalterio.cementquiz.ui.feature;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import in.jalterio.cementquiz.data.questions.QuestionRepository;

import javax.inject.Provider;

public final class HomeViewModelFactory implements Factory<HomeViewModel> {
  private final MembersInjector<HomeViewModel> factoryProvider;

  private final Provider<QuestionRepository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  @Override
  public final HomeViewModel get() {
    HomeViewModel instance = new HomeViewModel(repositoryProvider.get(), applicationProvider.get());
    // Constructor arguments are supplied first and member injection runs second, so injected
    // fields are not yet set while the HomeViewModel constructor runs.
    return MembersInjectors.injectMembers(factoryProvider, instance);
  }

  private HomeViewModelFactory(MembersInjector<HomeViewModel> factoryProvider,
      Provider<QuestionRepository> repositoryProvider, Provider<Application> applicationProvider) {
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public static Factory<HomeViewModel> create(MembersInjector<HomeViewModel> factoryProvider,
      Provider<QuestionRepository> repositoryProvider, Provider<Application> applicationProvider) {
    return new HomeViewModelFactory(factoryProvider, repositoryProvider, applicationProvider);
  }
}
