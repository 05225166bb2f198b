/*
 * Shows a preparing screen while the question import runs, then reveals a start button. onCreate
 * gets PrepareViewModel from the injected factory and observes its readiness flag through
 * ReadyObserver. It starts the import only when the view model holds no subscription yet. When the
 * flag turns true, the observer swaps the progress views for the start button with an animated
 * transition, and tapping start closes the activity.
 */
package `in`.jalterio.cementquiz.ui.feature.prepare

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import butterknife.OnClick
import `in`.jalterio.cementquiz.R
import `in`.jalterio.cementquiz.di.component.ActivityInjector
import `in`.jalterio.cementquiz.ui.base.BaseActivity
import `in`.jalterio.cementquiz.util.glide.GlideHelper
import `in`.jalterio.cementquiz.util.preferences.AppPreferences
import javax.inject.Inject

class PreparingActivity: BaseActivity() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var appPreferences: AppPreferences

    private lateinit var preparingActivityViewModel: PrepareViewModel

    override fun inject(injector: ActivityInjector) = injector.inject(this)

    override fun layoutResId() = R.layout.activity_preparing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an AUTHORITY extra the activity is finished, but finish() does not return early,
        // so the rest of onCreate still runs.
        if (!intent.hasExtra("AUTHORITY")) {
            finish()
        }
        preparingActivityViewModel = ViewModelProviders.of(this, viewModelFactory).get(PrepareViewModel::class.java)
        // The activity is the lifecycle owner, so updates arrive only while it is active; the
        // initial false value is delivered too and ReadyObserver ignores it.
        preparingActivityViewModel.readyLiveData.observe(this, ReadyObserver(this))
        // On recreation ViewModelProviders returns the same view model, so calling prepare() again
        // would start a second setup. After the process was killed the view model is new and
        // holds no setup yet.
        if (preparingActivityViewModel.disposables.size() == 0) {
            preparingActivityViewModel.prepare()
        }
        GlideHelper.with(this)
                .load(R.drawable.product_icon)
                .into(findViewById<ImageView>(R.id.icon))
    }

    @OnClick(R.id.startButton) fun start() {
        finish()
    }

    class ReadyObserver(private val activity: PreparingActivity): Observer<Boolean> {
        override fun onChanged(ready: Boolean?) {
            if (ready!!) {
                Toast.makeText(activity, R.string.success, Toast.LENGTH_SHORT).show()
                // Starting a delayed transition on the root animates the visibility changes that
                // follow.
                TransitionManager.beginDelayedTransition(activity.findViewById<ViewGroup>(R.id.root))
                activity.findViewById<View>(R.id.startButton).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.progress).visibility = View.GONE
                activity.findViewById<View>(R.id.preparing).visibility = View.GONE
                activity.findViewById<View>(R.id.pleaseWait).visibility = View.GONE
            }
        }
    }

    companion object
}
