/*
 * Helpers for Robolectric tests: runRxInline and resetRx swap the Rx schedulers and belong in
 * @Before and @After, and startLauncherActivity opens the app's entry activity.
 */
package `in`.jalterio.cementquiz

import android.app.Activity
import android.os.Looper
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.functions.Function
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Runs the app's Rx work on the calling thread, so each step is done when the main looper idles. */
fun runRxInline() {
    RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
    // RxAndroid keeps its own hook, so the main-thread scheduler is replaced here and cleared by
    // hand in resetRx.
    RxAndroidPlugins.onMainThreadHandler = Function { Schedulers.trampoline() }
}

fun resetRx() {
    RxJavaPlugins.reset()
    RxAndroidPlugins.onMainThreadHandler = null
}

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Starts the launcher activity as Android does: through its MAIN/LAUNCHER intent. */
fun startLauncherActivity(): ActivityController<out Activity> {
    val application = RuntimeEnvironment.getApplication()
    // This is null, so it throws a NullPointerException, when the manifest declares no launcher
    // activity.
    val intent = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
    val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    // setup drives create, start and resume; idling afterwards runs the work those callbacks
    // posted to the main looper.
    return Robolectric.buildActivity(activityClass, intent).setup().also { idleMain() }
}
