/*
 * Checks in Robolectric that the paywall dialog fragment shows the view it is given inside its
 * container and closes on the "dismissTemptationView" broadcast, and that a bottom sheet shown
 * without a view closes itself. Each show or broadcast is followed by idling the main looper,
 * because fragment transactions and broadcast delivery are queued there and run only when it is
 * idled.
 */
package temptation.paywall

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TemptationDialogFragmentTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun paywallIsShownInTheDialogAndClosedByTheDismissBroadcast() {
        val paywall = TextView(activity).apply { text = "Abonneren" }
        val dialog = TemptationDialogFragment.newInstance(true).apply { setTemptationView(paywall) }
        dialog.show(activity.supportFragmentManager, "paywall")
        shadowOf(Looper.getMainLooper()).idle()

        val container = dialog.requireView().findViewById<FrameLayout>(R.id.temptation_container)
        // This is an identity check, so it passes only if the very view passed in is the
        // container's child.
        assertTrue(paywall.parent === container)

        activity.sendBroadcast(android.content.Intent("dismissTemptationView"))
        shadowOf(Looper.getMainLooper()).idle()
        // A null lookup means the broadcast removed the fragment tagged "paywall" from the
        // manager.
        assertNull(activity.supportFragmentManager.findFragmentByTag("paywall"))
    }

    @Test
    fun bottomSheetWithoutAViewClosesItself() {
        TemptationBottomSheet().show(activity.supportFragmentManager, "sheet")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("sheet"))
    }
}
