/*
 * Builds the main-thread Scheduler once, when the class is initialized, and passes it through the
 * optional hooks in RxAndroidPlugins. The init hook receives the default as a Callable and may
 * return something else in its place. The per-call hook may wrap the result on each mainThread()
 * request. from() builds a HandlerScheduler for any Looper.
 */
package io.reactivex.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

/**
 * Schedulers that post work on an Android {@link Handler}.
 */
public final class AndroidSchedulers {
  /**
   * Assigned only in the static block. A null scheduler there throws, which fails class
   * initialization, so the field is never read as null.
   */
  private static final Scheduler MAIN_THREAD;

  static {
    // The init hook is read once, during class initialization. Setting it later changes nothing.
    Function<Callable<Scheduler>, Scheduler> initHandler = RxAndroidPlugins.onInitMainThreadHandler;
    Callable<Scheduler> defaultMainThread = new Callable<Scheduler>() {
      @Override public Scheduler call() {
        // MainHolder loads, creating the main-looper Handler, only if call() runs. An init hook
        // that ignores it never creates one.
        return MainHolder.DEFAULT;
      }
    };
    Scheduler scheduler;
    if (initHandler == null) {
      scheduler = RxAndroidPlugins.callRequireNonNull(defaultMainThread);
    } else {
      scheduler = RxAndroidPlugins.apply(initHandler, defaultMainThread);
      // apply does not null-check, so the init hook's result is checked here, with the same
      // message that callRequireNonNull uses.
      if (scheduler == null) {
        throw new NullPointerException("Scheduler Callable returned null");
      }
    }
    MAIN_THREAD = scheduler;
  }

  /**
   * A {@link Scheduler} which executes actions on the Android UI thread.
   */
  public static Scheduler mainThread() {
    Scheduler scheduler = MAIN_THREAD;
    if (scheduler == null) throw new NullPointerException("scheduler == null");
    // Unlike the init hook, this one is read on every call, so changes take effect immediately.
    Function<Scheduler, Scheduler> handler = RxAndroidPlugins.onMainThreadHandler;
    return handler != null ? RxAndroidPlugins.apply(handler, scheduler) : scheduler;
  }

  /**
   * Create a {@link Scheduler} which posts on {@code looper}.
   */
  public static Scheduler from(Looper looper) {
    if (looper == null) throw new NullPointerException("looper == null");
    // Each call makes a new Handler and a new scheduler. Nothing is cached per looper.
    return new HandlerScheduler(new Handler(looper));
  }

  // Holds the scheduler that posts to the main looper.
  private static final class MainHolder {
    /**
     * The JVM initializes this field on the first read of DEFAULT, under class-initialization
     * locking, so at most one main-looper scheduler is created.
     */
    static final Scheduler DEFAULT =
        new HandlerScheduler(new Handler(Looper.getMainLooper()));
  }
}
