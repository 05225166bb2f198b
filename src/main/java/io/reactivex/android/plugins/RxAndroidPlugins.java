/*
 * Holds the two main-thread scheduler hooks and the helpers that run them. Any Throwable those
 * helpers catch leaves through ExceptionHelper.wrapOrThrow as an unchecked exception.
 * AndroidSchedulers reads onInitMainThreadHandler once while building its scheduler, and reads
 * onMainThreadHandler on every mainThread() call. Both fields are volatile, so a hook set on one
 * thread is seen by the others.
 */
package io.reactivex.android.plugins;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.Callable;

public final class RxAndroidPlugins {
    /**
     * Used when no init hook is set. Its result is never null: a null result throws instead.
     */
    public static Scheduler callRequireNonNull(Callable<Scheduler> callable) {
        try {
            // A null scheduler becomes a NullPointerException, which wrapOrThrow rethrows
            // unchanged. Checked exceptions are wrapped in a RuntimeException.
            Scheduler scheduler = callable.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    /**
     * Runs either hook with its argument. A checked exception from the hook is wrapped in a
     * RuntimeException.
     */
    public static <T, R> R apply(Function<T, R> function, T t) {
        try {
            // The result is not null-checked here. Callers must check it themselves.
            return function.apply(t);
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    // Hook applied when the main-thread scheduler is first created.
    public static volatile Function<Callable<Scheduler>, Scheduler> onInitMainThreadHandler;

    // Hook applied to the main-thread scheduler each time it is requested.
    public static volatile Function<Scheduler, Scheduler> onMainThreadHandler;
}
