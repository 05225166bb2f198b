/*
 * Builds the application's object graph once and hands out per-activity injectors that read from
 * it. The builder takes an AppModule, which is required, and an optional library module. The
 * constructor then wires providers in dependency order: application, preferences, Gson, question
 * repository, the two view-model providers, a class-keyed map of those, and finally the
 * ViewModelFactory. The application-wide providers are wrapped in DoubleCheck so each yields one
 * shared instance, while the view-model providers are not. Every activityComponent call creates an
 * inner injector over these same providers, so all activities share one component's preferences,
 * repository and view-model factory.
 */
package in.jalterio.cementquiz.di.component;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import in.jalterio.cementquiz.data.questions.QuestionRepository;
import in.jalterio.cementquiz.di.module.ActivityModule;
import in.jalterio.cementquiz.di.module.AppModule;
import in.jalterio.cementquiz.di.module.EmptyModule;
import in.jalterio.cementquiz.di.module.ProvideApplicationFactory;
import in.jalterio.cementquiz.di.module.ProvideGsonFactory;
import in.jalterio.cementquiz.di.module.ProvideQuestionRepositoryFactory;
import in.jalterio.cementquiz.di.viewmodel.ViewModelFactory;
import in.jalterio.cementquiz.di.viewmodel.ViewModelFactoryFactory;
import in.jalterio.cementquiz.ui.feature.HomeActivity;
import in.jalterio.cementquiz.ui.feature.HomeActivityMembersInjector;
import in.jalterio.cementquiz.ui.feature.HomeViewModel;
import in.jalterio.cementquiz.ui.feature.HomeViewModelFactory;
import in.jalterio.cementquiz.ui.feature.prepare.PrepareViewModel;
import in.jalterio.cementquiz.ui.feature.prepare.PrepareViewModelFactory;
import in.jalterio.cementquiz.ui.feature.prepare.PreparingActivity;
import in.jalterio.cementquiz.ui.feature.prepare.PreparingActivityMembersInjector;
import in.jalterio.cementquiz.util.preferences.AppPreferences;
import in.jalterio.cementquiz.util.preferences.AppScopedFactory;

import java.util.Map;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {
  private Provider<Application> applicationProvider;

  private Provider<AppPreferences> preferencesProvider;

  private Provider<Gson> gsonProvider;

  private Provider<QuestionRepository> questionRepositoryProvider;

  private Provider<PrepareViewModel> prepareViewModelProvider;

  private Provider<ViewModel> prepareViewModelBaseProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<ViewModel> homeViewModelBaseProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      viewModelMapProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private AppComponentImpl(Builder builder) {
    // The assert only runs with assertions enabled; build() is the only caller and passes its own
    // Builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each field is read by a later assignment, so moving one below its first
   * use would pass null into a factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.applicationProvider =
        DoubleCheck.provider(ProvideApplicationFactory.create(builder.appModule));

    // Depends on the application provider assigned just above; DoubleCheck keeps one
    // AppPreferences for the component's lifetime.
    this.preferencesProvider = DoubleCheck.provider(AppScopedFactory.create(applicationProvider));

    this.gsonProvider = DoubleCheck.provider(ProvideGsonFactory.create(builder.appModule));

    // Cached like its inputs, so every view model built below receives the same QuestionRepository
    // instance.
    this.questionRepositoryProvider =
        DoubleCheck.provider(
            ProvideQuestionRepositoryFactory.create(
                builder.libraryModule,
                applicationProvider,
                gsonProvider,
                preferencesProvider));

    // Not wrapped in DoubleCheck, so each get reaches the factory again instead of returning a
    // cached instance.
    this.prepareViewModelProvider =
        PrepareViewModelFactory.create(
            MembersInjectors.<PrepareViewModel>noOp(), questionRepositoryProvider);

    // Java generics are invariant, so a Provider<PrepareViewModel> cannot be assigned to
    // Provider<ViewModel> directly; the double cast through the raw type lets it go into the map.
    this.prepareViewModelBaseProvider =
        (Provider<ViewModel>) (Provider) prepareViewModelProvider;

    this.homeViewModelProvider =
        HomeViewModelFactory.create(
            MembersInjectors.<HomeViewModel>noOp(),
            questionRepositoryProvider,
            applicationProvider);

    this.homeViewModelBaseProvider =
        (Provider<ViewModel>) (Provider) homeViewModelProvider;

    // builder(2) sizes the map for the two entries put below. A new view model needs its own put
    // here, keyed by its exact class; otherwise ViewModelFactory falls back to a subtype search
    // and then throws.
    this.viewModelMapProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2)
            .put(PrepareViewModel.class, prepareViewModelBaseProvider)
            .put(HomeViewModel.class, homeViewModelBaseProvider)
            .build();

    // Cached, so every activity component receives the same ViewModelFactory over this one map.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(ViewModelFactoryFactory.create(viewModelMapProvider));
  }

  @Override
  public ActivityInjector activityComponent(ActivityModule module) {
    return new ActivityComponentImpl(module);
  }

  public static final class Builder {
    AppModule appModule;

    EmptyModule libraryModule;

    private Builder() {}

    /**
     * Example: builder().appModule(m).build() succeeds with a default EmptyModule, while
     * builder().build() throws IllegalStateException before any provider is wired.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (libraryModule == null) {
        this.libraryModule = new EmptyModule();
      }
      return new AppComponentImpl(this);
    }

    /**
     * checkNotNull makes a null argument fail here rather than later in build.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder libraryModule(EmptyModule libraryModule) {
      this.libraryModule = Preconditions.checkNotNull(libraryModule);
      return this;
    }
  }

  /**
   * A non-static inner class, so it reads the enclosing component's provider fields directly and
   * keeps that component reachable while it exists.
   */
  private final class ActivityComponentImpl implements ActivityInjector {
    private final ActivityModule activityModule;

    private Provider<ViewModelProvider.Factory> viewModelFactory;

    private MembersInjector<HomeActivity> homeActivityInjector;

    private MembersInjector<PreparingActivity> preparingActivityInjector;

    private ActivityComponentImpl(ActivityModule module) {
      this.activityModule = Preconditions.checkNotNull(module);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {

      // The raw cast exposes the cached ViewModelFactory provider as a
      // Provider<ViewModelProvider.Factory>, the type the activity injectors take.
      this.viewModelFactory = (Provider) AppComponentImpl.this.viewModelFactoryProvider;

      this.homeActivityInjector =
          HomeActivityMembersInjector.create(AppComponentImpl.this.preferencesProvider, viewModelFactory);

      this.preparingActivityInjector =
          PreparingActivityMembersInjector.create(
              viewModelFactory, AppComponentImpl.this.preferencesProvider);
    }

    @Override
    public void inject(HomeActivity homeActivity) {
      // Fills the activity's injected members from the shared preferences and view-model factory
      // providers.
      homeActivityInjector.injectMembers(homeActivity);
    }

    @Override
    public void inject(PreparingActivity preparingActivity) {
      preparingActivityInjector.injectMembers(preparingActivity);
    }
  }
}
