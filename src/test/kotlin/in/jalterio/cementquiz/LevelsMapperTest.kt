/*
 * Builds a real HomeViewModel over a QuestionRepositoryImpl and runs LevelsMapper on three
 * hand-made levels: one completed, one only unlocked and one locked. It then checks the drawer
 * header the mapper emits. Each level becomes a SecondaryDrawerItem keyed by its level number,
 * with its icon, colour and enabled flag taken from the level's state. The mapper also posts the
 * highest unlocked level to the view model.
 */
package `in`.jalterio.cementquiz

import android.support.v4.content.ContextCompat
import com.google.gson.Gson
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem
import `in`.jalterio.cementquiz.data.questions.QuestionRepositoryImpl
import `in`.jalterio.cementquiz.data.questions.model.Level
import `in`.jalterio.cementquiz.ui.feature.HomeViewModel
import `in`.jalterio.cementquiz.ui.feature.LevelsMapper
import `in`.jalterio.cementquiz.util.preferences.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The drawer item rules: icon, colour and enabled state per level state, in level order. */
@RunWith(RobolectricTestRunner::class)
class LevelsMapperTest {
    @Before fun setUp() = runRxInline()
    @After fun tearDown() = resetRx()

    @Test
    fun completedBeatsUnlockedAndTheLastUnlockedLevelIsPosted() {
        val application = RuntimeEnvironment.getApplication()
        val viewModel = HomeViewModel(QuestionRepositoryImpl(application, Gson(), AppPreferences(application)), application)
        val levels = listOf(Level(1, completed = true, unlocked = true), Level(2, unlocked = true), Level(3))

        // blockingGet waits for the mapper's result. idleMain then lets the posted LiveData value
        // arrive before it is read.
        val header = LevelsMapper(viewModel).apply(levels).blockingGet()
        idleMain()

        assertEquals(R.string.levels, header.name.textRes)
        val items = header.subItems.map { it as SecondaryDrawerItem }
        assertEquals(listOf(1L, 2L, 3L), items.map { it.identifier })
        val icons = items.map { it.icon.icon as IconicsDrawable }
        // Completed wins over unlocked: level 1 is both, yet it gets gmd_check rather than
        // gmd_autorenew.
        assertEquals(listOf(GoogleMaterial.Icon.gmd_check, GoogleMaterial.Icon.gmd_autorenew, GoogleMaterial.Icon.gmd_lock),
                icons.map { it.icon })
        assertEquals(listOf(R.color.level_completed, R.color.level_progress, R.color.level_locked)
                .map { ContextCompat.getColor(application, it) }, icons.map { it.color })
        // Only the locked level 3 is disabled.
        assertEquals(listOf(true, true, false), items.map { it.isEnabled })
        // Level 2 is the highest unlocked level. Level 1 being completed does not change that.
        assertEquals(2, viewModel.maxUnlockedLevelLiveData.value)
    }
}
