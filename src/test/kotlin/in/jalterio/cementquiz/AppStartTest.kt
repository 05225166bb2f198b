/*
 * Robolectric tests that launch the launcher activity and check the first screen: the toolbar
 * title, exactly one DrawerLayout found by walking the view tree, the idle layout shown with
 * active sessions hidden, and images loaded into the icon and drawer header. A second test checks
 * the activity's ViewModel factory. A request for AndroidViewModel yields a HomeViewModel, while a
 * ViewModel class it does not know throws IllegalArgumentException.
 */
package `in`.jalterio.cementquiz

import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.ViewModel
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import `in`.jalterio.cementquiz.ui.feature.HomeActivity
import `in`.jalterio.cementquiz.ui.feature.HomeViewModel
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Starting the app, as the start command does: prints what the first screen shows. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * runRxInline runs before each test and resetRx after it, so each test starts from the same Rx
     * set-up.
     */
    @Before fun setUp() = runRxInline()
    @After fun tearDown() = resetRx()

    @Test
    fun launcherActivityShowsToolbarDrawerAndIdleLayout() {
        val activity = startLauncherActivity().get() as AppCompatActivity
        // The !! makes a missing action bar fail here with a NullPointerException, before any
        // assertion runs.
        val title = activity.supportActionBar!!.title
        // The search starts at the window's decor view, so a DrawerLayout anywhere in the
        // hierarchy is counted. Exactly one is expected.
        val drawer = activity.window.decorView.findViewsOfType(DrawerLayout::class.java)
        val restart = activity.findViewById<Button>(R.id.restart_button)

        assertEquals("Cement Quiz", title)
        assertEquals(1, drawer.size)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.idle_layout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.active_sessions_layout).visibility)
        // A non-null drawable shows that the image views received content during start-up.
        assertNotNull(activity.findViewById<ImageView>(R.id.appIcon).drawable)
        assertNotNull(activity.findViewById<ImageView>(com.mikepenz.materialdrawer.R.id.material_drawer_account_header_background).drawable)
        // Prints a one-line summary: the class name, the toolbar title, the drawer count and the
        // restart button's label.
        println("${activity.javaClass.simpleName}: toolbar \"$title\", drawer ${drawer.size}, " +
                "idle layout: [${restart.text}]")
    }

    @Test
    fun theComponentsViewModelFactoryFallsBackToASubtypeAndRefusesUnknownModels() {
        val factory = (startLauncherActivity().get() as HomeActivity).viewModelFactory
        // Asking for the abstract AndroidViewModel still returns a HomeViewModel, a subtype of the
        // requested class.
        assertTrue(factory.create(AndroidViewModel::class.java) is HomeViewModel)
        assertThrows(IllegalArgumentException::class.java) { factory.create(UnknownViewModel::class.java) }
    }

    /**
     * Declared only inside this test, so the factory cannot produce it.
     */
    class UnknownViewModel : ViewModel()
}

/**
 * Depth-first search. A matching view is returned without searching its children, so a match
 * nested inside another match is not counted. A view that neither matches nor is a ViewGroup gives
 * an empty list.
 */
private fun <T : View> View.findViewsOfType(type: Class<T>): List<T> =
        if (type.isInstance(this)) listOf(type.cast(this)!!)
        else (this as? android.view.ViewGroup)?.let { group ->
            (0 until group.childCount).flatMap { group.getChildAt(it).findViewsOfType(type) }
        } ?: emptyList()
