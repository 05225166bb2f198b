/*
 * Shows the quiz home screen: it sends the user to PreparingActivity when setup is needed, builds
 * a navigation drawer, and renders whatever HomeViewModel publishes. Data flows one way. The view
 * model's LiveData streams fill the drawer's level list, the continue button, the idle or active
 * layout, the current question with its answers and the counter. Taps go back to the view model
 * through startLevel, showNextQuestion and start. The observers read and mutate the view model's
 * shared questions list, so the answer slots, the counter and the final score all depend on that
 * same list.
 */
package `in`.jalterio.cementquiz.ui.feature

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.transition.TransitionManager
import android.support.v7.widget.CardView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.OnClick

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexboxLayout
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.materialdrawer.AccountHeaderBuilder
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.DrawerBuilder
import com.mikepenz.materialdrawer.model.DividerDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem
import com.mikepenz.materialdrawer.model.SectionDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem

import `in`.jalterio.cementquiz.R
import `in`.jalterio.cementquiz.di.component.ActivityInjector
import `in`.jalterio.cementquiz.ui.base.BaseActivity
import `in`.jalterio.cementquiz.ui.feature.prepare.PreparingActivity
import `in`.jalterio.cementquiz.util.AppUtils
import `in`.jalterio.cementquiz.util.glide.GlideHelper
import `in`.jalterio.cementquiz.util.preferences.AppPreferences

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.toObservable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Members are injected through [ActivityInjector].
 *
 * Main screen of the app where questions are shown.
 *
 * @see R.layout.activity_home
 * */
class HomeActivity : BaseActivity() {

    override fun layoutResId() = R.layout.activity_home

    /**
     * Read at the top of onCreate, so it has to be injected before the body of onCreate runs.
     */
    @Inject
    lateinit var preference: AppPreferences

    /**
     * Used only to obtain homeViewModel from ViewModelProviders, so HomeViewModel is created
     * through this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned after the drawer is built. The drawer's click listener reads it only when an item
     * is tapped, which is after onCreate has finished.
     */
    private lateinit var homeViewModel: HomeViewModel

    override fun inject(activityInjector: ActivityInjector) = activityInjector.inject(this)

    /**
     * Built inside the AccountHeaderBuilder block and must exist before the section header and the
     * levels observer call addItem or removeAllItems on it.
     */
    private lateinit var drawer: Drawer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val firstRun = preference.preferences
                .getBoolean("first_run_pref", true)
        if (firstRun) preference.preferences
                .edit()
                .putBoolean("first_run_pref", true)
                .apply()

        // Setup counts as needed only on a first run where db_setup_pref has not yet been stored
        // as true. A later run skips this check and relies on AppUtils.isDataPrepared alone.
        val dbSetupNeeded = firstRun &&
                !preference.preferences.getBoolean("db_setup_pref", false)
        val dataPrepared = AppUtils.isDataPrepared(this)

        // PreparingActivity is started on top while this activity keeps going, so the rest of
        // onCreate still builds the screen underneath it.
        if (dbSetupNeeded || dataPrepared) {
            val intent = Intent(this, PreparingActivity::class.java)
            intent.putExtra("AUTHORITY", true)
            startActivity(intent)
        }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.title = getString(R.string.app_name)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val drawerBuilder = DrawerBuilder()
                .withActivity(this)
                .withToolbar(findViewById<Toolbar>(R.id.toolbar))
        with(AccountHeaderBuilder()) {
            withActivity(this@HomeActivity)
            withHeaderBackground(R.drawable.feature_graphic)
            withHeaderBackgroundScaleType(ImageView.ScaleType.CENTER_CROP)
            withCompactStyle(true)
            drawer = drawerBuilder
                    .withAccountHeader(build())
                    .withSelectedItem(-1)
                    .withOnDrawerItemClickListener(object : Drawer.OnDrawerItemClickListener {
                        override fun onItemClick(
                                view: View?,
                                position: Int,
                                drawerItem: IDrawerItem<*, *>
                        ): Boolean {
                            // The Long identifier is narrowed to Int. For level entries this Int
                            // is the value handed to startLevel.
                            val id = drawerItem.identifier.toInt()
                            // Branch order matters. Share (53) and About (54) are
                            // SecondaryDrawerItems too, so they must be matched before the else
                            // branch, which treats any other SecondaryDrawerItem as a level.
                            when (id) {
                                51 -> {
                                    val intent = Intent(
                                            Intent.ACTION_SENDTO,
                                            Uri.fromParts(
                                                    "mailto",
                                                    "feedback@quiz.example",
                                                    null
                                            )
                                    )
                                    intent.putExtra(
                                            Intent.EXTRA_SUBJECT,
                                            getString(R.string.app_name)
                                    )
                                    startActivity(
                                            Intent.createChooser(
                                                    intent,
                                                    getString(R.string.send_email)
                                            )
                                    )
                                }
                                52 -> AppUtils.rateApp(this@HomeActivity, packageName)
                                // Sends the share_text string as plain text through a chooser, so
                                // the user picks the target app.
                                53 -> {
                                    val sendIntent = Intent(Intent.ACTION_SEND)
                                    sendIntent.putExtra(
                                            Intent.EXTRA_TEXT,
                                            getString(R.string.share_text)
                                    )
                                    sendIntent.type = "text/plain"
                                    startActivity(
                                            Intent.createChooser(
                                                    sendIntent,
                                                    getString(R.string.share_via)
                                            )
                                    )
                                }
                                54 -> {
                                    MaterialDialog.Builder(this@HomeActivity)
                                            .title("About the app")
                                            .content(R.string.about_the_app, true)
                                            .show()
                                }
                                else -> {
                                    // Only SecondaryDrawerItems reach the confirmation dialog.
                                    // Primary items, headers and dividers with unknown identifiers
                                    // are ignored.
                                    if (drawerItem is SecondaryDrawerItem) {
                                        MaterialDialog.Builder(this@HomeActivity)
                                                    .title(R.string.start_new_level)
                                                    .content(R.string.are_you_sure_you_want_start_level)
                                                    .positiveText(android.R.string.yes)
                                                    .negativeText(android.R.string.no)
                                                    .onPositive { _, _ ->
                                                        homeViewModel.startLevel(id)
                                                    }.show()
                                    }
                                }
                            }
                            // Returning false leaves the click unconsumed, so the drawer still
                            // applies its own default handling after this listener.
                            return false
                        }
                    })
                    .build()

            // Tints the assignment icon with the level_locked colour at 24dp.
            findViewById<ImageView>(R.id.icon).setImageDrawable(
                    IconicsDrawable(application)
                            .icon(GoogleMaterial.Icon.gmd_assignment)
                            .sizeDp(24)
                            .colorRes(R.color.level_locked)
            )

            GlideHelper.with(this@HomeActivity)
                    .load(R.drawable.other_icon)
                    .into(findViewById<ImageView>(R.id.appIcon))
        }

        homeViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(HomeViewModel::class.java)

        // The levels observer calls removeAllItems on every emission, so this header with
        // identifier 1000 is shown only until the first levels value arrives.
        drawer.addItem(SectionDrawerItem().withName(R.string.levels).withIdentifier(1000))

        homeViewModel.levelsLiveData.observe(this, Observer {
            it?.let {
                // Clears the drawer first so that a new emission replaces the old list instead of
                // adding to it. The fixed feedback, rate, share and about entries are then added
                // after the levels, keeping them at the bottom.
                drawer.removeAllItems()
                drawer.addItem(it)
                addDrawerItems()
            }
        })

        // Zero hides the button. Any other value, including null, goes to the first branch, where
        // the `!!` requires it to be non-null.
        homeViewModel.maxUnlockedLevelLiveData.observe(this, Observer { level ->
            if (level != 0) {
                findViewById<Button>(R.id.continueLevel).apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.continue_level, "${level!!}")
                    // The listener is replaced on each emission, so a tap always starts the most
                    // recently published level. For example, if 4 arrives after 3, startLevel(4)
                    // is used.
                    setOnClickListener { homeViewModel.startLevel(level) }
                }
            } else {
                findViewById<Button>(R.id.continueLevel).visibility = View.GONE
            }
        })

        homeViewModel.viewStateLiveData.observe(this, Observer {
            // Starting the transition before the visibility changes animates the switch between
            // the idle and active layouts inside frame_container.
            TransitionManager.beginDelayedTransition(findViewById<FrameLayout>(R.id.frame_container))

            // Idle and Finished produce the same layout. Only Active shows the session layout and
            // writes the level number into level_indicator.
            if (it is HomeViewModel.ViewState.Idle) {
                findViewById<LinearLayout>(R.id.idle_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.active_sessions_layout).visibility = View.GONE

            } else if (it is HomeViewModel.ViewState.Active) {
                findViewById<TextView>(R.id.level_indicator).text =
                        getString(R.string.level_name, "${it.level}")
                findViewById<LinearLayout>(R.id.idle_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.active_sessions_layout).visibility = View.VISIBLE

            } else if (it is HomeViewModel.ViewState.Finished) {
                findViewById<LinearLayout>(R.id.idle_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.active_sessions_layout).visibility = View.GONE
            }

        })

        homeViewModel.questionLiveData.observe(this, Observer {
            it?.let {
                // Animates the answer cards, so showing or hiding the fourth card is animated.
                TransitionManager.beginDelayedTransition(findViewById<FlexboxLayout>(R.id.answers_card))

                findViewById<TextView>(R.id.questionTextView)
                        .text = it.name

                // At least three answers are required, since indexes 0 to 2 are read without a
                // check. With exactly three answers the fourth card is hidden. With four it is
                // shown and filled.
                val answers = it.answers
                findViewById<TextView>(R.id.answer1).text = answers[0]
                findViewById<TextView>(R.id.answer2).text = answers[1]
                findViewById<TextView>(R.id.answer3).text = answers[2]

                if (answers.size > 3) {
                    findViewById<CardView>(R.id.answer4Card).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.answer4).text = answers[3]
                } else {
                    findViewById<CardView>(R.id.answer4Card).visibility = View.GONE
                }
            }
        })

        // The counter shows the 1-based index over the current size of questions. For example,
        // index 3 of 10 gives "3" and "10". After a re-attempt, the total becomes the number of
        // questions answered wrongly.
        homeViewModel.questionIndexLiveData.observe(this, Observer {
            it?.let {
                findViewById<TextView>(R.id.counter).text =
                        getString(
                                R.string.counter_text,
                                "$it",
                                "${homeViewModel.questions.size}"
                        )
            }
        })

        homeViewModel.answeredCountLiveData.observe(this, Observer {
            it?.let {
                // A score is acted on only after the view state is already Finished. Counts that
                // arrive during play are ignored.
                if (homeViewModel.viewStateLiveData.value is HomeViewModel.ViewState.Finished) {
                    // Full marks means the count equals the size of questions. For example, 10 of
                    // 10 shows the congratulations dialog. Anything lower, such as 7 of 10, offers
                    // a re-attempt.
                    if (it == homeViewModel.questions.size.toLong()) {
                        MaterialDialog.Builder(this)
                                .title(R.string.congrats)
                                .content(
                                        "Congratulations! " +
                                                "\nYou have secured 10/10 and cleared this level. " +
                                                "\nKeep playing and all the best!"
                                )
                                .positiveText(android.R.string.ok)
                                .cancelable(false)
                                .show()
                    } else {
                        MaterialDialog.Builder(this)
                                .title("Sorry!")
                                .content(
                                        "You score $it/" +
                                                "${homeViewModel.questions.size} does not meet minimum" +
                                                " criteria for clearing this level. Would you like" +
                                                " to re-attempt questions which were incorrect?"
                                )
                                .positiveText("Re-attempt")
                                .negativeText("Skip")
                                .cancelable(false)
                                .onPositive { _, _ ->
                                    with(homeViewModel) {
                                        // Keeps only the wrongly answered questions and plays them again
                                        disposables.add(
                                                questions.toObservable()
                                                        .filter { question ->
                                                            question.selectedAnswer != question.answerIndex
                                                        }
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .toList()
                                                        .doOnSuccess { incorrect ->
                                                            questions.clear()
                                                            // The list is replaced in place, so the view model
                                                            // and the counter observer both see the smaller set.
                                                            // The filter runs on the io scheduler, but the
                                                            // result is delivered on the main thread, so this
                                                            // mutation and start() happen on the main thread.
                                                            questions.addAll(incorrect)
                                                            // Restarts play over the remaining questions. For
                                                            // example, three wrong answers leave a
                                                            // three-question round.
                                                            start()
                                                        }.subscribe()
                                        )
                                    }

                                }
                                .show()
                    }
                }
            }
        })

        // start runs only on a fresh launch. After a configuration change the retained view
        // model's LiveData delivers its current values to the new observers.
        if (savedInstanceState == null) homeViewModel.start()

    }

    /**
     * Appends the feedback, rating, share and about entries below the levels.
     */
    private fun addDrawerItems() {
        // These identifiers are the ones matched in the drawer's click listener: 51 feedback, 52
        // rate, 53 share, 54 about. They are not selectable, so tapping one never leaves it
        // highlighted.
        drawer.addItems(
                PrimaryDrawerItem()
                        .withName(getString(R.string.feedback))
                        .withIdentifier(51)
                        .withIcon(GoogleMaterial.Icon.gmd_feedback)
                        .withSelectable(false),
                PrimaryDrawerItem()
                        .withName("Rate on Play Store")
                        .withIdentifier(52)
                        .withIcon(GoogleMaterial.Icon.gmd_local_grocery_store)
                        .withSelectable(false),
                DividerDrawerItem(),
                SecondaryDrawerItem()
                        .withName("Share")
                        .withDescription("Share cement quiz with your friends!")
                        .withIdentifier(53)
                        .withIcon(GoogleMaterial.Icon.gmd_share)
                        .withSelectable(false),
                SecondaryDrawerItem()
                        .withName("About the app")
                        .withDescription("Know about the author")
                        .withIdentifier(54)
                        .withIcon(GoogleMaterial.Icon.gmd_perm_contact_calendar)
                        .withSelectable(false)
        )
    }

    /**
     * Bound to restart_button and always restarts at homeViewModel.firstLevel, whatever level was
     * being played.
     */
    @OnClick(R.id.restart_button)
    fun restartClicked() {
        homeViewModel.startLevel(homeViewModel.firstLevel)
    }

    @OnClick(R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4)
    fun answerChosen(view: View) {
        // Maps the tapped view to the same 0-based positions that the questionLiveData observer
        // uses to fill answer1 to answer4.
        val answer = when {
            view.id == R.id.answer1 -> 0
            view.id == R.id.answer2 -> 1
            view.id == R.id.answer3 -> 2
            view.id == R.id.answer4 -> 3
            else -> 0
        }
        // questionIndexLiveData is 1-based, so the answer goes into the slot one below it. For
        // example, question 3 writes questions[2]. The `!!` needs questionIndexLiveData to already
        // hold a value when an answer is tapped.
        homeViewModel.questions[homeViewModel.questionIndexLiveData.value!! - 1].selectedAnswer = answer
        // Called only after the choice is stored, so the view model moves on with the current
        // question's selectedAnswer already set.
        homeViewModel.showNextQuestion()
    }

    companion object

}
