/*
 * Creates view models on request from a map of providers keyed by view-model class, serving as the
 * ViewModelProvider.Factory that the activities use.
 */
package in.jalterio.cementquiz.di.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactory implements ViewModelProvider.Factory {

  private final Map<Class<? extends ViewModel>, Provider<ViewModel>>
      creators;
  ViewModelFactory(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators
  ) {

    this.creators = creators;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    Provider<ViewModel> provider = creators.get(modelClass);
    // Example: asking for ViewModel.class misses the exact lookup, and both registered keys are
    // assignable to it, so the result depends on the map's iteration order.
    if (provider == null) {
      // Fall back to the first provider registered for a subtype of the requested class.
      for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry :
          creators.entrySet()) {
        if (modelClass.isAssignableFrom(entry.getKey())) {
          provider = entry.getValue();
          break;
        }
      }
    }
    if (provider == null) {
      throw new IllegalArgumentException("unknown model class " + modelClass);
    }
    try {
      ViewModel vm = provider.get();
      @SuppressWarnings("unchecked")
      T typedVm = (T) vm;
      return typedVm;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
