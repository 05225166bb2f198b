/*
 * Covers PreparingActivity in three ways: launched from the intent the launcher starts on first
 * run, launched without the AUTHORITY extra, and re-created from a saved-state Bundle. The
 * first-run test checks that preparation stores level 1 unlocked and level 2 locked, and sets the
 * flag AppUtils.isDataPrepared reads. It also checks the success toast, the progress view swapped
 * for the start button, and that tapping start finishes the activity.
 */
package `in`.jalterio.cementquiz

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.vicpin.krealmextensions.queryAll
import `in`.jalterio.cementquiz.data.questions.model.Level
import `in`.jalterio.cementquiz.ui.feature.prepare.PreparingActivity
import `in`.jalterio.cementquiz.util.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The first run prepares the shipped questions. */
@RunWith(RobolectricTestRunner::class)
class PreparingActivityTest {
    @Before fun setUp() = runRxInline()
    @After fun tearDown() = resetRx()

    @Test
    fun firstRunOpensPreparationWhichStoresTheLevels() {
        val home = startLauncherActivity().get()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(PreparingActivity::class.java.name, intent.component!!.className)
        // The flag is still false at this point, which is why the launcher opened preparation.
        assertFalse(AppUtils.isDataPrepared(home))

        val activity = Robolectric.buildActivity(PreparingActivity::class.java, intent).setup().get()
        idleMain()
        // Stored rows after preparation: level 1 unlocked and level 2 locked.
        assertEquals(listOf(1 to true, 2 to false), Level().queryAll().map { it.level to it.unlocked })
        assertTrue(AppUtils.isDataPrepared(home))
        assertEquals(activity.getString(R.string.success), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress).visibility)
        val start = activity.findViewById<View>(R.id.startButton)
        assertEquals(View.VISIBLE, start.visibility)
        start.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutTheAuthorityExtraItCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PreparingActivity::class.java)
        // Without the AUTHORITY extra, the activity is already finishing once setup returns.
        assertTrue(Robolectric.buildActivity(PreparingActivity::class.java, intent).setup().get().isFinishing)
    }

    @Test
    fun aScreenRestoredAfterTheProcessWasKilledStillPrepares() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PreparingActivity::class.java).putExtra("AUTHORITY", true)
        // The empty Bundle makes the activity start as if restored. With the extra present it must
        // still prepare and show the start button.
        val activity = Robolectric.buildActivity(PreparingActivity::class.java, intent).setup(Bundle()).get()
        idleMain()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.startButton).visibility)
    }
}
