/*
 * Turns a provider of the class-to-provider map into a factory of ViewModelFactory instances.
 */
package in.jalterio.cementquiz.di.viewmodel;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModelFactoryFactory implements Factory {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      creatorsProvider;

  private ViewModelFactoryFactory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
          creatorsProvider) {
    assert creatorsProvider != null;
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public Object get() {
    // Reads the map at call time and builds a new ViewModelFactory on each get; the single shared
    // instance comes from the DoubleCheck wrapper in AppComponentImpl.
    return new ViewModelFactory(creatorsProvider.get());
  }

  public static Factory<ViewModelFactory> create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
          creatorsProvider) {
    return new ViewModelFactoryFactory(creatorsProvider);
  }

}
