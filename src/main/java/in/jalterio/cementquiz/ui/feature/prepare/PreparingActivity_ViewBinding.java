/*
 * Finds the start button in a PreparingActivity's layout and routes its clicks to the activity's
 * start method until unbind detaches the listener; unbind works once and throws on a second call.
 */
package in.jalterio.cementquiz.ui.feature.prepare;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.jalterio.cementquiz.R;

public final class PreparingActivity_ViewBinding implements Unbinder {
  private PreparingActivity target;

  private View startButtonView;

  public PreparingActivity_ViewBinding(final PreparingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.startButton, "method 'start'");
    startButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.start();
      }
    });
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind fail at the check above.
    target = null;

    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
