package in.jalterio.cementquiz.di.module;

import android.app.Activity;

/**
 * Wraps an {@link android.app.Activity} for Dagger dependency injection.
 */
public final class ActivityModule {

  /**
   * Holds the activity handed in by BaseActivity.onCreate.
   */
  private final Activity activity;

  public ActivityModule(Activity activity) {
    this.activity = activity;
  }


}
