/*
 * Wires the restart button and the four answer views in a HomeActivity's layout to click callbacks
 * on that activity, keeping each view so that unbind can detach the listeners later. unbind may
 * run only once: a second call throws because target is already null.
 */
package in.jalterio.cementquiz.ui.feature;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.jalterio.cementquiz.R;

public final class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View restartButtonView;

  private View answer1View;

  private View answer2View;

  private View answer3View;

  private View answer4View;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the binding that needed the view.
    view = Utils.findRequiredView(source, R.id.restart_button, "method 'restartClicked'");
    restartButtonView = view;
    // The debouncing listener ignores further clicks until the main thread has finished handling
    // the current one, so a quick double tap reaches restartClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.restartClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.answer1, "method 'answerChosen'");
    answer1View = view;
    // All four answer listeners call the same answerChosen and pass the clicked view, so the
    // activity tells the answers apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.answerChosen(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer2, "method 'answerChosen'");
    answer2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.answerChosen(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer3, "method 'answerChosen'");
    answer3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.answerChosen(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer4, "method 'answerChosen'");
    answer4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.answerChosen(v);
      }
    });
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener and then its field drops every reference the views held back to the
    // activity.
    restartButtonView.setOnClickListener(null);
    restartButtonView = null;
    answer1View.setOnClickListener(null);
    answer1View = null;
    answer2View.setOnClickListener(null);
    answer2View = null;
    answer3View.setOnClickListener(null);
    answer3View = null;
    answer4View.setOnClickListener(null);
    answer4View = null;
  }
}
