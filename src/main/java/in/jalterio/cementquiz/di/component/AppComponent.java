package in.jalterio.cementquiz.di.component;

import in.jalterio.cementquiz.di.module.ActivityModule;

/**
 * The root Dagger component of the application; activity components are derived from this that
 * provide dependencies to the activities.
 */
public interface AppComponent {
  /**
   * Generates the {@link ActivityInjector} to be used to provide dependencies for an activity.
   *
   * @param module the module wrapping the activity for Dagger injection
   * @return the activity component instance
   */
  ActivityInjector activityComponent(ActivityModule module);
}
