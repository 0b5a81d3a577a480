/*
 * Tests the custom application class, which Robolectric creates and starts before each test. The
 * process start must set the app context and fill the beacon and login library configurations with
 * the values asserted here. Setting disabled features through the app's preferences is expected to
 * update the login library's disabled set. Tracking events store an id that `resetTracking`
 * clears.
 */
package mobi.zennotix.android.pellatix.adw.application

import androidx.test.core.app.ApplicationProvider
import be.pellatix.android.news.mobilead.R
import mobi.zennotix.android.pellatix.adw.enums.DisabledFeature
import mobi.zennotix.android.pellatix.adw.utils.AppPreferences
import mobi.zennotix.beacons.sdk.ITPBeacon
import mobi.zennotix.pellatix.gmp.GmpConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AdwApplication::class)
class AdwApplicationTest {

    /**
     * The instance Robolectric started, which is the same object the app's static accessors refer
     * to.
     */
    private val app: AdwApplication = ApplicationProvider.getApplicationContext()

    @Test
    fun theProcessStartConfiguresBeaconsAndTheLoginLibrary() {
        assertEquals(app.applicationContext, AdwApplication.getAppContext())
        // The beacon app key and notification icon are the values set at startup in this test
        // configuration.
        assertEquals("YOUR_BEACONS_APP_KEY", ITPBeacon.getConfiguration().appKey)
        assertEquals(R.drawable.ic_notifications_white_24dp, ITPBeacon.getConfiguration().defaultNotificationIcon)
        val gmp = GmpConfig.getInstance()
        assertEquals("http://localhost/service", gmp.customerServiceUrl)
        assertEquals(R.drawable.logo_publication, gmp.headerLogo)
    }

    @Test
    fun theLoginLibraryFollowsTheDisabledFeaturesAndTrackingIsStored() {
        AppPreferences.setDisabledFeatures(app, arrayOf(DisabledFeature.FACEBOOK))
        // Disabling FACEBOOK in the preferences shows up in the login library as the single
        // feature "facebook-login".
        assertEquals(setOf("facebook-login"), GmpConfig.getInstance().disabledFeatures)

        app.trackEvent("sport", "open")
        // An event's category, "sport", becomes the stored tracking id.
        assertEquals("sport", AppPreferences.getTrackingId(app))
        app.resetTracking()
        // After the reset the stored tracking id is the empty string.
        assertEquals("", AppPreferences.getTrackingId(app))
    }
}
