/*
 * Schedules three tasks on the main-thread scheduler and disposes one before the looper runs. It
 * checks that nothing has run before idleMain and that the disposed task never runs. It then
 * schedules on the worker and disposes the worker before draining, so that task is removed too.
 * Only "direct" and "worker" run, in the order they were posted.
 */
package `in`.jalterio.cementquiz

import io.reactivex.android.schedulers.AndroidSchedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own main-thread scheduler, AndroidSchedulers.mainThread(), which every screen observes on. */
@RunWith(RobolectricTestRunner::class)
class MainThreadSchedulerTest {
    @Test
    fun workRunsOnTheMainLooperUnlessDisposedFirst() {
        val ran = ArrayList<String>()
        val scheduler = AndroidSchedulers.mainThread()
        val worker = scheduler.createWorker()
        scheduler.scheduleDirect { ran.add("direct") }
        worker.schedule { ran.add("worker") }
        scheduler.scheduleDirect { ran.add("disposed") }.dispose()
        assertEquals(emptyList<String>(), ran)

        idleMain()
        worker.schedule { ran.add("after worker disposed") }
        worker.dispose()
        idleMain()
        assertEquals(listOf("direct", "worker"), ran)
    }
}
