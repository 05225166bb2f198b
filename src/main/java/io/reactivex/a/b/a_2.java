package io.reactivex.a.b;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

/**
 * Schedulers that post work on an Android {@link Handler}.
 */
public final class a_2 {
  private static final Scheduler a;

  static {
    // The init hook is read once, during class initialization. Setting it later never changes a.
    Function<Callable<Scheduler>, Scheduler> initHandler = io.reactivex.a.a.a_2.a;
    Callable<Scheduler> defaultMainThread = new Callable<Scheduler>() {
      @Override public Scheduler call() {
        // a_3 loads, creating the main-looper Handler, only if this callable runs. An init hook
        // that ignores it never creates one.
        return a_3.a;
      }
    };
    Scheduler scheduler;
    if (initHandler == null) {
      scheduler = io.reactivex.a.a.a_2.a(defaultMainThread);
    } else {
      scheduler = io.reactivex.a.a.a_2.a(initHandler, defaultMainThread);
      if (scheduler == null) {
        throw new NullPointerException("Scheduler Callable returned null");
      }
    }
    a = scheduler;
  }

  /**
   * A {@link Scheduler} which executes actions on the Android UI thread.
   */
  public static Scheduler a() {
    Scheduler scheduler = a;
    if (scheduler == null) throw new NullPointerException("scheduler == null");
    // Unlike the init hook, this one is read on every call, so changes take effect immediately.
    Function<Scheduler, Scheduler> handler = io.reactivex.a.a.a_2.b;
    return handler != null ? io.reactivex.a.a.a_2.a(handler, scheduler) : scheduler;
  }

  /**
   * Create a {@link Scheduler} which posts on {@code looper}.
   */
  public static Scheduler a(Looper looper) {
    if (looper == null) throw new NullPointerException("looper == null");
    return new b_2(new Handler(looper));
  }

  // Holds the scheduler that posts to the main looper.
  private static final class a_3 {
    static final Scheduler a =
        new b_2(new Handler(Looper.getMainLooper()));
  }
}
