/*
 * Walks ITPBeacon through the conditions that start must meet on a Robolectric device. It checks
 * the status reported, the service started and the background fetch job scheduled. configure()
 * sets up the shared configuration and records each status the callback receives in statuses, so
 * an assertion reads the latest one with last(). In the first test the steps build on each other:
 * location permission, then Bluetooth, then the GPS provider are enabled in turn, with start
 * called again after each change.
 */
package mobi.zennotix.beacons.sdk

import android.Manifest
import android.app.Application
import android.app.job.JobScheduler
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import mobi.zennotix.beacons.sdk.models.DefaultITPBeaconCallback
import mobi.zennotix.beacons.sdk.services.ITPBeaconService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ITPBeaconTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val statuses = mutableListOf<Status>()
    /**
     * Base64 of JSON naming app id, key and environment; the started service carries these as
     * extras, with the environment upper-cased to STAGING.
     */
    private val appKey = Base64.encodeToString("""{"app_id":"adw","rest_key":"secret","environment":"staging"}""".toByteArray(), Base64.NO_WRAP)

    /**
     * Each configuration call returns the configuration, so the chain's result is the object that
     * init, start and stop are called on.
     */
    private fun configure() = ITPBeacon.getConfiguration()
        .setAppKey(appKey)
        .setLanguage("nl")
        .enableBackgroundFetch(true, BackgroundFetchStrategy.HIGH_IMPACT)
        .setCallbacks(object : DefaultITPBeaconCallback() {
            override fun didDetermineStatus(context: Context, status: Status) {
                statuses += status
            }
        })

    @Test
    fun startRunsTheBeaconServiceOnceEveryConditionHoldsAndStopUndoesIt() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val beacons = configure()
        beacons.init(app)

        // Without the fine location permission, start reports UNAUTHORIZED and no background fetch
        // is running.
        beacons.start(app)
        assertEquals(Status.UNAUTHORIZED, statuses.last())
        assertFalse(BackgroundFetchChecker.isRunning(app))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        // With permission granted but Bluetooth off, start reports FAILED, yet background fetch is
        // already running.
        beacons.start(app)
        assertEquals(Status.FAILED, statuses.last())
        assertTrue(BackgroundFetchChecker.isRunning(app))

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // With Bluetooth on and the GPS provider enabled, start reports SUCCESS and starts
        // ITPBeaconService with app id, environment and language as extras.
        beacons.start(app)
        assertEquals(Status.SUCCESS, statuses.last())
        val command = shadowOf(app).nextStartedService
        assertEquals(ITPBeaconService::class.java.name, command.component!!.className)
        assertEquals("adw", command.getStringExtra(ITPBeaconService.EXTRA_APP_ID))
        assertEquals("STAGING", command.getStringExtra(ITPBeaconService.EXTRA_ENVIRONMENT))
        assertEquals("nl", command.getStringExtra(ITPBeaconService.EXTRA_APP_LANGUAGE))
        // single() also checks that exactly one job is pending; its interval is 15 × 60 × 1000 =
        // 900000 ms.
        val job = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.single()
        assertEquals(15 * 60 * 1000L, job.intervalMillis)
        assertEquals(BackgroundFetchStrategy.HIGH_IMPACT, beacons.getBackgroundFetchStrategy(app))

        // stop ends background fetch, drops the strategy back to LOW_IMPACT and stops the service.
        beacons.stop(app)
        assertFalse(BackgroundFetchChecker.isRunning(app))
        assertEquals(BackgroundFetchStrategy.LOW_IMPACT, beacons.getBackgroundFetchStrategy(app))
        assertEquals(ITPBeaconService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun aDeviceWithoutBluetoothLeIsUnsupported() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false)
        // Without the Bluetooth LE feature, init alone reports UNSUPPORTED as the only status and
        // starts no service.
        configure().init(app)
        assertEquals(listOf(Status.UNSUPPORTED), statuses)
        assertNull(shadowOf(app).nextStartedService)
    }
}
