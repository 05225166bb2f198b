/*
 * Returns Glide's request manager for an activity, cast to the GlideRequestManager subclass.
 */
package in.jalterio.cementquiz.util.glide;

import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideHelper {
  public static GlideRequestManager with(FragmentActivity activity) {
    return (GlideRequestManager) Glide.with(activity);
  }
}
