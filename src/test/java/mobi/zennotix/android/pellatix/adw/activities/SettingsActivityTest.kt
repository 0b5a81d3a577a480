/*
 * Starts the settings activity under a plain Application, against a local channel-list endpoint
 * whose status each test can set. The first test waits for both channel switches and checks their
 * text, checked state and layout. It then flips each switch and reads the stored channel and push
 * flags. The second test turns on the Bluetooth LE feature and checks the location row's stored
 * flag. The third makes the endpoint fail and reads the error text. Each test tears its activity
 * down through pause, stop and destroy.
 */
package mobi.zennotix.android.pellatix.adw.activities

import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import be.pellatix.android.news.mobilead.R
import mobi.zennotix.android.pellatix.adw.ApiServer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.answer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.waitFor
import mobi.zennotix.android.pellatix.adw.enums.State
import mobi.zennotix.android.pellatix.adw.fragments.SettingsFragment
import mobi.zennotix.android.pellatix.adw.lay
import mobi.zennotix.android.pellatix.adw.utils.AppPreferences
import mobi.zennotix.android.pellatix.adw.views.PushNotificationSwitchView
import mobi.zennotix.android.pellatix.adw.views.SettingsBeaconNotificationSwitchView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The settings screen: it loads the push channels from the API and stores each switch the reader flips, and the location row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsActivityTest {

    /**
     * The server handler reads this each time it answers. It is volatile so that the handler sees
     * a value the test sets before start.
     */
    @Volatile
    private var channelListStatus = 200

    private val server = ApiServer("/notifications/channelList" to {
        // The same body is sent whatever the status, so the failure test differs from the others
        // by the status code alone.
        it.answer("""{"channels":[{"id":"AD_NEWS","title":"Nieuws"},{"id":"AS_SPORT","title":"Sport"}]}""", channelListStatus)
    })

    @After
    fun stop() = server.stop()

    /**
     * Generic over the view class, so one walker finds both the push rows and the location row; it
     * goes depth first, so results follow layout order.
     */
    private fun <V : View> switches(view: View, type: Class<V>): List<V> = when {
        type.isInstance(view) -> listOf(type.cast(view))
        view is ViewGroup -> (0 until view.childCount).flatMap { switches(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /**
     * The theme is set on the instance before setup, and the fragment is looked up in the frame
     * only after setup has added it.
     */
    private fun start(): Pair<ActivityController<SettingsActivity>, SettingsFragment> {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java)
        controller.get().setTheme(R.style.AdwTheme)
        val activity = controller.setup().get()
        return controller to activity.supportFragmentManager.findFragmentById(R.id.framelayout) as SettingsFragment
    }

    @Test
    fun theChannelsLoadAndEachFlippedSwitchIsStored() {
        val (controller, fragment) = start()
        val activity = controller.get()
        // The test waits twice: first for the fragment's loaded state, then for both rows to
        // appear in its view.
        waitFor { fragment.state == State.DATA_LOADED }
        waitFor { switches(fragment.requireView(), PushNotificationSwitchView::class.java).size == 2 }

        val (news, sport) = switches(fragment.requireView(), PushNotificationSwitchView::class.java)
        assertEquals(listOf("Nieuws", "Sport"), listOf(news, sport).map { it.switchNotification.text.toString() })
        // Sport shows as checked before any tap.
        assertTrue(sport.switchNotification.isChecked)
        // the channel rows stand one under the other, each switch readable
        fragment.requireView().lay(2000)
        assertTrue(news.switchNotification.height > 0 && sport.switchNotification.height > 0)
        assertTrue(sport.top >= news.bottom && sport.right <= 480)

        // Turning one channel off leaves push on while another channel is still on.
        sport.switchNotification.performClick()
        assertFalse(AppPreferences.isChannelEnabled(activity, "AS_SPORT"))
        assertTrue(AppPreferences.isPushEnabled(activity))

        // With both channels off, the push flag is off as well.
        news.switchNotification.performClick()
        assertFalse(AppPreferences.isChannelEnabled(activity, "AD_NEWS"))
        assertFalse(AppPreferences.isPushEnabled(activity))
        // The activity is torn down in lifecycle order so it does not outlive the test.
        controller.pause().stop().destroy()
    }

    @Test
    fun theLocationRowStoresTheBeaconSettingWhereTheDeviceHasBluetoothLe() {
        // The feature is set before start, so the settings screen sees it when it is built.
        shadowOf(ApplicationProvider.getApplicationContext<Application>().packageManager)
            .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val (controller, fragment) = start()
        waitFor { switches(fragment.requireView(), SettingsBeaconNotificationSwitchView::class.java).size == 1 }
        val location = switches(fragment.requireView(), SettingsBeaconNotificationSwitchView::class.java).single()
        // The beacon setting shows as off at first, and one click stores it as on.
        assertFalse(location.switchNotification.isChecked)

        location.switchNotification.performClick()
        assertTrue(AppPreferences.isBeaconEnabled(controller.get()))
        controller.pause().stop().destroy()
    }

    @Test
    fun aFailedChannelListShowsTheSettingsScreensOwnMessage() {
        // Set before start so that the very first channel request fails.
        channelListStatus = 500
        val (controller, fragment) = start()
        waitFor { fragment.state == State.ERROR }
        val message = fragment.requireView().findViewById<TextView>(R.id.textview_state).text.toString()
        // The expected text is the no-connection string, even though the server did answer, with
        // status 500.
        assertEquals(controller.get().getString(R.string.error_no_internet_connection), message)
        controller.pause().stop().destroy()
    }
}
