package io.reactivex.a.b;

import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

/**
 * A {@link Scheduler} which posts {@link Runnable} instances to a {@link Handler}.
 */
final class b_2 extends Scheduler {
  private final Handler b;

  b_2(Handler handler) {
    this.b = handler;
  }

  @Override public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    if (run == null) throw new NullPointerException("run == null");
    if (unit == null) throw new NullPointerException("unit == null");

    run = RxJavaPlugins.onSchedule(run);

    // This post carries no token, so only its own dispose() can remove it.
    b_3 scheduled = new b_3(b, run);
    // The delay is truncated to whole milliseconds: 900 microseconds posts with 0 ms. Handler
    // treats negative delays as zero.
    b.postDelayed(scheduled, unit.toMillis(delay));
    return scheduled;
  }

  @Override public Scheduler.Worker createWorker() {
    return new a_2(b);
  }

  // Worker that posts its runnables to the handler.
  private static final class a_2 extends Scheduler.Worker {
    private final Handler a;

    private volatile boolean b;

    a_2(Handler handler) {
      this.a = handler;
    }

    @Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
      if (run == null) throw new NullPointerException("run == null");
      if (unit == null) throw new NullPointerException("unit == null");
      // After dispose(), nothing more is posted. The returned disposable does nothing.
      if (b) {
        return EmptyDisposable.INSTANCE;
      }

      run = RxJavaPlugins.onSchedule(run);

      b_3 scheduled = new b_3(a, run);

      // obtain sets scheduled as the message callback, so removeCallbacks(scheduled) below can
      // still find it.
      Message message = Message.obtain(a, scheduled);
      message.obj = this; // Used as token for batch disposal of this worker's runnables.

      a.sendMessageDelayed(message, unit.toMillis(delay));

      // Re-check disposed state for removing in case we were racing a call to dispose().
      if (b) {
        a.removeCallbacks(scheduled);
        return EmptyDisposable.INSTANCE;
      }

      return scheduled;
    }

    @Override public void dispose() {
      b = true;
      // Drops every pending message tagged with this worker. A runnable that is already running is
      // not stopped.
      a.removeCallbacksAndMessages(this /* token */);
    }

    @Override public boolean isDisposed() {
      return b;
    }
  }

  // Runnable posted to the handler that can be disposed of.
  private static final class b_3 implements Runnable, Disposable {
    private final Handler a;
    private final Runnable b;

    private volatile boolean c; // Tracked solely for isDisposed().

    b_3(Handler handler, Runnable runnable) {
      this.a = handler;
      this.b = runnable;
    }

    @Override public void run() {
      try {
        // A throwing task goes to RxJavaPlugins.onError instead of propagating into the handler's
        // looper.
        b.run();
      } catch (Throwable t) {
        RxJavaPlugins.onError(t);
      }
    }

    @Override public void dispose() {
      c = true;
      // This only removes a pending post. If run() has already started, it finishes.
      a.removeCallbacks(this);
    }

    @Override public boolean isDisposed() {
      return c;
    }
  }
}
