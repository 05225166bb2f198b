/*
 * Runs Rx work on whatever thread owns the wrapped Handler's looper. scheduleDirect posts one
 * ScheduledRunnable with postDelayed. A worker instead sends Messages tagged with itself, so its
 * dispose() can drop all of its pending messages in one call. Every task is wrapped in a
 * ScheduledRunnable, which routes exceptions to RxJavaPlugins.onError and can remove its own
 * pending post. The disposed flags are volatile because dispose() may be called from a thread
 * other than the looper's.
 */
package io.reactivex.android.schedulers;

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
final class HandlerScheduler extends Scheduler {
  /**
   * Every post from this scheduler and from its workers goes to this handler's looper.
   */
  private final Handler handler;

  HandlerScheduler(Handler handler) {
    this.handler = handler;
  }

  @Override public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    if (run == null) throw new NullPointerException("run == null");
    if (unit == null) throw new NullPointerException("unit == null");

    // The plugin hook may return a different runnable. That replacement is the one posted and run.
    run = RxJavaPlugins.onSchedule(run);

    // This post carries no token, so only its own dispose() can remove it.
    ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
    // The delay is truncated to whole milliseconds: 900 microseconds posts with 0 ms. Handler
    // treats negative delays as zero.
    handler.postDelayed(scheduled, unit.toMillis(delay));
    return scheduled;
  }

  @Override public Scheduler.Worker createWorker() {
    // Workers share this scheduler's handler. Disposing one worker removes only the messages
    // tagged with that worker.
    return new HandlerWorker(handler);
  }

  // Worker that posts its runnables to the handler.
  private static final class HandlerWorker extends Scheduler.Worker {
    private final Handler handler;

    /**
     * Once set it never goes back to false. Being volatile, a dispose() on another thread is seen
     * by later schedule() calls.
     */
    private volatile boolean disposed;

    HandlerWorker(Handler handler) {
      this.handler = handler;
    }

    @Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
      if (run == null) throw new NullPointerException("run == null");
      if (unit == null) throw new NullPointerException("unit == null");
      // After dispose(), nothing more is posted. The returned disposable does nothing.
      if (disposed) {
        return EmptyDisposable.INSTANCE;
      }

      run = RxJavaPlugins.onSchedule(run);

      // The wrapper lets a single task be disposed without affecting the worker's other messages.
      ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

      // obtain sets scheduled as the message callback, so removeCallbacks(scheduled) below can
      // still find it.
      Message message = Message.obtain(handler, scheduled);
      message.obj = this; // Used as token for batch disposal of this worker's runnables.

      handler.sendMessageDelayed(message, unit.toMillis(delay));

      // Re-check disposed state for removing in case we were racing a call to dispose().
      if (disposed) {
        handler.removeCallbacks(scheduled);
        return EmptyDisposable.INSTANCE;
      }

      // Disposing this removes just this task. Disposing the worker removes all of its pending
      // tasks.
      return scheduled;
    }

    @Override public void dispose() {
      disposed = true;
      // Drops every pending message tagged with this worker. A runnable that is already running is
      // not stopped.
      handler.removeCallbacksAndMessages(this /* token */);
    }

    @Override public boolean isDisposed() {
      return disposed;
    }
  }

  // Runnable posted to the handler that can be disposed of.
  private static final class ScheduledRunnable implements Runnable, Disposable {
    private final Handler handler;
    private final Runnable delegate;

    private volatile boolean disposed; // Tracked solely for isDisposed().

    ScheduledRunnable(Handler handler, Runnable runnable) {
      this.handler = handler;
      this.delegate = runnable;
    }

    /**
     * Runs on the looper thread. It does not consult disposed, so cancelling depends on dispose()
     * removing the post before it runs.
     */
    @Override public void run() {
      try {
        // A throwing task goes to RxJavaPlugins.onError instead of propagating into the handler's
        // looper.
        delegate.run();
      } catch (Throwable t) {
        RxJavaPlugins.onError(t);
      }
    }

    @Override public void dispose() {
      disposed = true;
      // This only removes a pending post. If run() has already started, it finishes.
      handler.removeCallbacks(this);
    }

    @Override public boolean isDisposed() {
      return disposed;
    }
  }
}
