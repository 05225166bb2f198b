/*
 * Checks the question repository against the shipped questions.json asset under Robolectric. The
 * repository is built by hand from its provider factories. Each test first imports the questions,
 * then changes progress or opens the launcher, and reads the stored levels back as detached
 * copies. Rx work runs on the test thread between setUp and tearDown.
 */
package `in`.jalterio.cementquiz

import com.google.gson.Gson
import com.vicpin.krealmextensions.queryAll
import `in`.jalterio.cementquiz.data.questions.QuestionListTypeToken
import `in`.jalterio.cementquiz.data.questions.model.Level
import `in`.jalterio.cementquiz.data.questions.model.Question
import `in`.jalterio.cementquiz.di.module.AppModule
import `in`.jalterio.cementquiz.di.module.EmptyModule
import `in`.jalterio.cementquiz.di.module.ProvideApplicationFactory
import `in`.jalterio.cementquiz.di.module.ProvideGsonFactory
import `in`.jalterio.cementquiz.di.module.ProvideQuestionRepositoryFactory
import `in`.jalterio.cementquiz.ui.feature.prepare.PreparingActivity
import `in`.jalterio.cementquiz.util.preferences.AppScopedFactory
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Preparing again, and the repository rules the levels rest on. */
@RunWith(RobolectricTestRunner::class)
class QuestionRepositoryTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * One AppModule feeds both the application and Gson providers, so the repository and
     * AppScopedFactory share the same Robolectric application; get builds the instance.
     */
    private val repository = AppModule(application).let { module ->
        val applicationProvider = ProvideApplicationFactory.create(module)
        ProvideQuestionRepositoryFactory.create(EmptyModule(), applicationProvider,
                ProvideGsonFactory.create(module), AppScopedFactory.create(applicationProvider)).get()
    }

    @Before fun setUp() = runRxInline()
    @After fun tearDown() = resetRx()

    /**
     * Each level becomes (level, completed, unlocked), in the order queryAll returns them, so one
     * list comparison checks every level's progress.
     */
    private fun levelStates() = Level().queryAll().map { Triple(it.level, it.completed, it.unlocked) }

    @Test
    fun preparingAgainKeepsProgressAndReplacesTheQuestions() {
        repository.importQuestions().blockingAwait()
        repository.setLevelCompleted(1)
        repository.unlockLevel(2)
        // Marks the first level's questions "old" so the count at the end can tell whether the
        // second import replaced them.
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.where(Level::class.java).findFirst()!!.questions.forEach { it.name = "old" }
        }

        val home = startLauncherActivity().get()
        // Robolectric only records the started intent and does not create PreparingActivity, so
        // the second import is run by hand next.
        assertEquals(PreparingActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        repository.importQuestions().blockingAwait()

        // Progress survives the import: level 1 stays completed and unlocked, and level 2 stays
        // unlocked but not completed.
        assertEquals(listOf(Triple(1, true, true), Triple(2, false, true)), levelStates())
        assertEquals(10, Level().queryAll()[0].questions.count { it.name != "old" })
    }

    @Test
    fun aLevelGivesItsTenQuestionsWithTheCorrectAnswerTracked() {
        repository.importQuestions().blockingAwait()
        val json = application.assets.open("questions.json").reader().readText()
        // Dropping the first ten shipped questions leaves what level 2 must hold, mapped from name
        // to the text of its correct answer.
        val shipped = Gson().fromJson<List<Question>>(json, QuestionListTypeToken().type).drop(10)
                .associate { it.name to it.answers[it.answerIndex] }

        val questions = repository.getQuestionsForLevel(2).blockingGet()
        assertEquals(shipped.keys, questions.map { it.name }.toSet())
        // Compares the answer text rather than the index, so answers may be reordered as long as
        // answerIndex moves with them.
        questions.forEach { assertEquals(shipped[it.name], it.answers[it.answerIndex]) }
    }

    @Test
    fun completingOrUnlockingAnUnknownLevelChangesNothing() {
        repository.importQuestions().blockingAwait()
        repository.setLevelCompleted(3)
        repository.unlockLevel(3)
        // Level 3 does not exist; neither call throws, adds a level or touches levels 1 and 2,
        // which keep their freshly imported state.
        assertEquals(listOf(Triple(1, false, true), Triple(2, false, false)), levelStates())
    }
}
