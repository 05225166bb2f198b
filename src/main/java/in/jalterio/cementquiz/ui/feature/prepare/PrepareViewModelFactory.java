/*
 * Creates a new PrepareViewModel on every get call from a repository taken from its provider, then
 * applies the members injector to it before handing it back; only the repository reaches the
 * constructor.
 */
package in.jalterio.cementquiz.ui.feature.prepare;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import in.jalterio.cementquiz.data.questions.QuestionRepository;

import javax.inject.Provider;

public final class PrepareViewModelFactory implements Factory<PrepareViewModel> {
  private final MembersInjector<PrepareViewModel> factoryProvider;

  private final Provider<QuestionRepository> repositoryProvider;

  @Override
  public final PrepareViewModel get() {
    PrepareViewModel instance = new PrepareViewModel(repositoryProvider.get());
    return MembersInjectors.injectMembers(factoryProvider, instance);
  }

  private PrepareViewModelFactory(MembersInjector<PrepareViewModel> factoryProvider,
      Provider<QuestionRepository> repositoryProvider) {
    // The asserts reject null providers only when the JVM runs with assertions enabled; otherwise
    // a null provider surfaces later, when get dereferences it.
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static Factory<PrepareViewModel> create(MembersInjector<PrepareViewModel> factoryProvider,
      Provider<QuestionRepository> repositoryProvider) {
    return new PrepareViewModelFactory(factoryProvider, repositoryProvider);
  }
}
