/*
 * Replaces Rx's global error handler with a collector list, makes loads fail, and asserts the list
 * stays empty. An empty list means each failure was handled by its own subscriber rather than
 * escaping. One test restarts a level on a fresh install before PreparingActivity has stored
 * anything. The other gives HomeViewModel and PrepareViewModel a repository whose reads all fail.
 */
package `in`.jalterio.cementquiz

import android.view.View
import `in`.jalterio.cementquiz.data.questions.QuestionRepository
import `in`.jalterio.cementquiz.data.questions.model.Level
import `in`.jalterio.cementquiz.data.questions.model.Question
import `in`.jalterio.cementquiz.ui.feature.HomeViewModel
import `in`.jalterio.cementquiz.ui.feature.prepare.PrepareViewModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A failing load is logged by the screen that asked for it; nothing reaches Rx's global handler. */
@RunWith(RobolectricTestRunner::class)
class LoadErrorTest {
    private val uncaught = ArrayList<Throwable>()

    @Before
    fun setUp() {
        runRxInline()
        // Installed after runRxInline, so this collector is the handler in place during the test.
        RxJavaPlugins.setErrorHandler { uncaught.add(it) }
    }

    @After fun tearDown() = resetRx()

    @Test
    fun restartBeforeThePreparationHasStoredTheLevels() {
        startLauncherActivity().get().findViewById<View>(R.id.restart_button).performClick()
        idleMain()
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    @Test
    fun aFailingLevelsQueryOrImport() {
        val failing = object : QuestionRepository {
            override fun importQuestions() = Completable.error(IOException("read failed"))
            override fun getLevels() = Flowable.error<List<Level>>(IOException("read failed"))
            override fun getQuestionsForLevel(level: Int) = Single.error<List<Question>>(IOException("read failed"))
            // The two write methods do nothing. Only the three reads fail.
            override fun setLevelCompleted(level: Int) = Unit
            override fun unlockLevel(level: Int) = Unit
        }
        HomeViewModel(failing, RuntimeEnvironment.getApplication()).loadLevels()
        val prepareViewModel = PrepareViewModel(failing)
        prepareViewModel.prepare()
        idleMain()
        assertEquals(emptyList<Throwable>(), uncaught)
        // After a failed import, readyLiveData must hold false rather than stay unset.
        assertEquals(false, prepareViewModel.readyLiveData.value)
    }
}
