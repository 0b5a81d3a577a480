/*
 * Drives a CampaignManager with a campaign read from inline JSON, then checks which notification
 * texts reach the Robolectric NotificationManager as beacons are entered. The campaign has two
 * actions on the same UUID and major. The first, on minor 2, is capped by capLimit within its
 * capInterval. The second, on minor 3, depends on the first. The order of the didEnterBeacon calls
 * is the scenario: each assertion sees every notification posted so far.
 */
package mobi.zennotix.beacons.sdk

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import mobi.zennotix.android.beacons.ibeaconscanner.Beacon
import mobi.zennotix.beacons.sdk.api.models.CampaignResult
import mobi.zennotix.beacons.sdk.services.ITPBeaconService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.StringReader

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CampaignManagerTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val uuid = "f7826da6-4fa2-4e98-8024-bc5b71e0893e"

    /**
     * Builds the campaign application from JSON, splicing in capLimit so a test can choose how
     * often the first action may fire within its capInterval. The action a-2 lists a-1 in
     * dependencies, which is what gates it in the test below.
     */
    private fun campaigns(capLimit: Int) = JsonHelper.fromJson(StringReader("""{"result":{"_id":"app","campaigns":[{"_id":"c-1",
        "startDate":"2000-01-01T00:00:00.000Z","endDate":"2100-01-01T00:00:00.000Z","actions":[
        {"_id":"a-1","notification":"Welcome at the square","capLimit":$capLimit,"capInterval":3600,
         "beacons":[{"_id":"b-1","uuid":"$uuid","major":1,"minor":2,"venue":{"_id":"v-1","code":"SQ"}}]},
        {"_id":"a-2","notification":"Only after the welcome","dependencies":["a-1"],
         "beacons":[{"_id":"b-2","uuid":"$uuid","major":1,"minor":3,"venue":{"_id":"v-1","code":"SQ"}}]}]}]}}"""),
        CampaignResult::class.java)!!.application

    /**
     * Every beacon shares the campaign's UUID and major 1, so only the minor decides which action
     * matches.
     */
    private fun beacon(minor: Int) = Beacon.builder().setUuid(uuid).also { it.major = 1; it.minor = minor }.build()

    /**
     * Maps every posted notification to its android.text extra, so the assertions compare body
     * texts in posting order.
     */
    private fun shownNotifications() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .allNotifications.map { it.extras.getString("android.text") }

    @Test
    fun enteringACampaignBeaconInTheBackgroundShowsItsNotificationWithinItsConditions() {
        // The app key is set as Base64 of JSON naming an app id and a key before the service is
        // built.
        ITPBeacon.getConfiguration().setAppKey(Base64.encodeToString("""{"app_id":"adw","rest_key":"k"}""".toByteArray(), Base64.NO_WRAP))
        val service = Robolectric.buildService(ITPBeaconService::class.java).create().get()
        val manager = CampaignManager(service, ApiClientFactory.Environment.PRODUCTION, "adw", "k")
        manager.setApplication(campaigns(capLimit = 1))

        // Minor 3 belongs to the dependent action, and a-1 has not fired yet, so entering it shows
        // nothing.
        manager.didEnterBeacon(beacon(minor = 3))
        assertEquals(emptyList<String>(), shownNotifications())

        manager.didEnterBeacon(beacon(minor = 2))
        assertEquals(listOf("Welcome at the square"), shownNotifications())

        // With capLimit = 1, a second entry within the interval adds no notification.
        manager.didEnterBeacon(beacon(minor = 2))
        assertEquals(1, shownNotifications().size)

        // Now that a-1 has fired, the dependent action fires as well, and its text is appended
        // after the welcome text.
        manager.didEnterBeacon(beacon(minor = 3))
        assertEquals(listOf("Welcome at the square", "Only after the welcome"), shownNotifications())
    }
}
