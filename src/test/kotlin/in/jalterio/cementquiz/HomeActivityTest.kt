/*
 * Robolectric tests of HomeActivity after the first-run PreparingActivity has stored the two
 * shipped levels. setUp launches the app, runs the PreparingActivity intent it started, then calls
 * idleMain, so every test begins with level 1 unlocked and level 2 locked. Helpers read the drawer
 * by reflection, click answer cards by index and fetch the newest MaterialDialog. The tests drive
 * the drawer, the continue button, a fully answered level, a reattempt after a wrong answer and
 * the drawer's intents, then check views, dialogs and stored Level rows.
 */
package `in`.jalterio.cementquiz

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem
import com.vicpin.krealmextensions.queryAll
import `in`.jalterio.cementquiz.data.questions.model.Level
import `in`.jalterio.cementquiz.ui.feature.HomeActivity
import `in`.jalterio.cementquiz.ui.feature.HomeViewModel
import `in`.jalterio.cementquiz.ui.feature.prepare.PreparingActivity
import `in`.jalterio.cementquiz.util.glide.GlideHelper
import `in`.jalterio.cementquiz.util.glide.GlideRequestManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home screen once the shipped questions are prepared. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private lateinit var home: HomeActivity
    /**
     * Looked up on each access. With home as the owner, ViewModelProviders returns the same
     * HomeViewModel the activity uses.
     */
    private val viewModel get() = ViewModelProviders.of(home).get(HomeViewModel::class.java)
    /**
     * drawer is a private field of HomeActivity, so it is read by reflection. Renaming that field
     * breaks every test that uses this property.
     */
    private val drawer get() = HomeActivity::class.java.getDeclaredField("drawer").apply { isAccessible = true }.get(home) as Drawer
    /**
     * Card ids in answer order, so answerIds[i] is the card for question.answers[i].
     */
    private val answerIds = listOf(R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4)

    @Before
    fun setUp() {
        runRxInline()
        home = startLauncherActivity().get() as HomeActivity
        // The launcher starts PreparingActivity on first run. Building it from that exact intent
        // keeps the extras it needs, and setup() takes it through its lifecycle.
        Robolectric.buildActivity(PreparingActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        idleMain()
    }

    @After fun tearDown() = resetRx()

    private fun text(id: Int) = home.findViewById<TextView>(id).text.toString()

    /**
     * Drawer item 0 must be the expandable levels header. Its sub-items are the levels in order.
     */
    private fun levelItems() = (drawer.drawerItems[0] as ExpandableDrawerItem).subItems.map { it as SecondaryDrawerItem }

    private fun answer(correct: Boolean) {
        // The index LiveData counts from 1: a value of 1 means questions[0] is on screen, matching
        // the counter "1 of 10".
        val question = viewModel.questions[viewModel.questionIndexLiveData.value!! - 1]
        // A wrong choice is the next index, wrapping around. With answerIndex 2 and three answers
        // it picks (2 + 1) % 3 = 0. This never equals the correct index while there are at least
        // two answers.
        val index = if (correct) question.answerIndex else (question.answerIndex + 1) % question.answers.size
        home.findViewById<View>(answerIds[index]).performClick()
        // Each click is followed by idleMain, so the screen has moved on before the caller reads
        // it.
        idleMain()
    }

    /**
     * Throws ClassCastException if the latest dialog is not a MaterialDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    @Test
    fun drawerListsEveryLevelThenTheFixedEntries() {
        // Items without a positive identifier are dropped. 1000 is the levels header, and 51 to 54
        // are feedback, rate, share and about, in drawer order.
        assertEquals(listOf(1000L, 51L, 52L, 53L, 54L), drawer.drawerItems.map { it.identifier }.filter { it > 0 })
        val items = levelItems()
        assertEquals(listOf("Level 1", "Level 2"), items.map { it.name.text.toString() })
        // Level 1 is enabled and shows gmd_autorenew. Level 2 is locked, so its item is disabled
        // and shows gmd_lock.
        assertEquals(listOf(true, false), items.map { it.isEnabled })
        assertEquals(listOf(GoogleMaterial.Icon.gmd_autorenew, GoogleMaterial.Icon.gmd_lock),
                items.map { (it.icon.icon as IconicsDrawable).icon })
    }

    @Test
    fun continueStartsTheLastUnlockedLevel() {
        val continueLevel = home.findViewById<TextView>(R.id.continueLevel)
        assertEquals(View.VISIBLE, continueLevel.visibility)
        // Level 1 is the highest unlocked level, so the button offers it.
        assertEquals("Continue level 1", continueLevel.text.toString())
        continueLevel.performClick()
        idleMain()
        // The click switches to the active-session layout with level 1 in the indicator.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.active_sessions_layout).visibility)
        assertEquals("Level 1", text(R.id.level_indicator))
    }

    @Test
    fun aDrawerLevelStartsAfterTheConfirmDialogAndShowsItsQuestionsOneByOne() {
        // Calls the listener directly with the level 1 item rather than tapping the drawer view.
        // The level starts only once the dialog's positive button is pressed.
        drawer.onDrawerItemClickListener.onItemClick(null, 0, levelItems()[0])
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick()
        idleMain()
        val first = viewModel.questions[0]
        assertEquals(first.name, text(R.id.questionTextView))
        // Only the first three answers are compared, since not every question has a fourth.
        assertEquals(first.answers.take(3), listOf(text(R.id.answer1), text(R.id.answer2), text(R.id.answer3)))
        // The level holds 10 questions. The counter shows the 1-based position out of the total.
        assertEquals("1 of 10", text(R.id.counter))

        answer(correct = false)
        // The wrong choice is recorded on the Question object itself.
        assertTrue(first.selectedAnswer != first.answerIndex)
        assertEquals(viewModel.questions[1].name, text(R.id.questionTextView))
        assertEquals("2 of 10", text(R.id.counter))
        // Level 1 holds both three- and four-answer questions; only the latter show the fourth card.
        for (question in viewModel.questions.subList(1, 9)) {
            // subList(1, 9) covers indices 1 to 8, which are questions 2 to 9. Each is checked
            // while it is on screen and then answered, so the tenth is left unanswered.
            assertEquals(if (question.answers.size > 3) View.VISIBLE else View.GONE, home.findViewById<View>(R.id.answer4Card).visibility)
            answer(correct = true)
        }
    }

    @Test
    fun allCorrectCompletesTheLevelAndUnlocksTheNext() {
        // The restart button starts level 1 straight from the idle layout, with no confirm dialog.
        home.findViewById<View>(R.id.restart_button).performClick()
        idleMain()
        // Ten correct answers finish the 10-question level.
        repeat(10) { answer(correct = true) }
        assertEquals(home.getString(R.string.congrats), latestDialog().titleView.text.toString())
        // Stored rows after completion: level 1 is completed and unlocked, and level 2 is now
        // unlocked but not completed.
        assertEquals(listOf(true to true, false to true), Level().queryAll().map { it.completed to it.unlocked })
        assertEquals("Continue level 2", text(R.id.continueLevel))
        // The level 1 drawer icon changes from gmd_autorenew to gmd_check.
        assertEquals(GoogleMaterial.Icon.gmd_check, (levelItems()[0].icon.icon as IconicsDrawable).icon)
    }

    @Test
    fun aWrongAnswerOffersAReattemptOfJustThatQuestion() {
        home.findViewById<View>(R.id.restart_button).performClick()
        idleMain()
        // Only the first question is answered wrongly. Its text is kept to compare with the
        // reattempt.
        answer(correct = false)
        val wrong = viewModel.questions[0].name
        repeat(9) { answer(correct = true) }
        assertEquals("Sorry!", latestDialog().titleView.text.toString())
        // One wrong answer out of ten leaves level 1 not completed.
        assertFalse(Level().queryAll()[0].completed)

        // The positive action starts a reattempt holding only the missed question, so the counter
        // reads "1 of 1".
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick()
        idleMain()
        assertEquals(wrong, text(R.id.questionTextView))
        assertEquals("1 of 1", text(R.id.counter))
        // A correct answer on the reattempt completes the level after all.
        answer(correct = true)
        assertEquals(home.getString(R.string.congrats), latestDialog().titleView.text.toString())
        assertTrue(Level().queryAll()[0].completed)
    }

    @Test
    fun drawerActionsStartTheirIntentsAndShowAbout() {
        // Passes the item found by identifier to the drawer listener, as a tap on that item would.
        val click = { id: Long -> drawer.onDrawerItemClickListener.onItemClick(null, 0, drawer.getDrawerItem(id)) }
        click(51)
        // Identifier 51 starts an intent whose EXTRA_INTENT holds the email intent. The address is
        // the scheme-specific part of that intent's data.
        val email = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("feedback@quiz.example", email.data!!.schemeSpecificPart)
        assertEquals("Cement Quiz", email.getStringExtra(Intent.EXTRA_SUBJECT))
        click(52)
        assertEquals("market://details?id=in.jalterio.cementquiz", shadowOf(home).nextStartedActivity.data.toString())
        click(53)
        // Identifier 53 also wraps its intent in EXTRA_INTENT. The shared text is the share_text
        // string.
        val share = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(home.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT))
        click(54)
        // Identifier 54 starts no activity. It shows an About dialog whose content begins with the
        // app name.
        assertEquals("About the app", latestDialog().titleView.text.toString())
        assertTrue(latestDialog().contentView!!.text.startsWith("Cement Quiz"))
    }

    @Test
    fun glideHelperHandsOutTheAppsRequestManager() {
        // GlideRequestManager instances come from the request manager factory in
        // GeneratedAppGlideModuleImpl.
        assertTrue(GlideHelper.with(home) is GlideRequestManager)
    }
}
