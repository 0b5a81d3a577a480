/*
 * Runs the beacon SDK's background paths under Robolectric against a local ApiServer that serves
 * the campaign list. startBeacons points the SDK at the test server and grants BLE support, fine
 * location, Bluetooth and GPS through the shadows. It then initialises the SDK with an encoded app
 * key and low-impact background fetch. Each test starts the SDK and builds the service it asked
 * for from the recorded started-service intents. It drives that service with commands, then waits
 * in real time for its threads to load campaigns, monitor beacons or post notifications.
 */
package mobi.zennotix.beacons.sdk

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import mobi.zennotix.android.beacons.ibeaconscanner.Beacon
import mobi.zennotix.android.beacons.ibeaconscanner.BeaconScanner
import mobi.zennotix.android.pellatix.adw.ApiServer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.answer
import mobi.zennotix.beacons.sdk.broadcastreceivers.BrowserReceiver
import mobi.zennotix.beacons.sdk.services.ITPBeaconService
import mobi.zennotix.beacons.sdk.services.NotificationTriggeredIntentService
import mobi.zennotix.beacons.sdk.services.SyncJobService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.time.Duration
import java.util.TimeZone
import java.util.concurrent.locks.LockSupport

/** The beacon SDK's jobs that run without the app: the background fetch, the campaign alarm, the tapped notification. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeaconBackgroundJobsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * All beacons in the served campaigns and all those built by beacon() use this UUID and major
     * 1, so they differ only by minor.
     */
    private val uuid = "f7826da6-4fa2-4e98-8024-bc5b71e0893e"
    /**
     * campaign sets this before the SDK fetches, and the handler serves whatever it holds at
     * request time.
     */
    private var campaigns = ""
    private val server = ApiServer("/applications/adw/campaigns" to { it.answer(campaigns) })

    @Before
    fun startBeacons() {
        // Copies adw.api.baseUrl into beacons.api.production; the !! fails the setup if the first
        // property is not set.
        System.setProperty("beacons.api.production", System.getProperty("adw.api.baseUrl")!!)
        // Each shadow setting meets one precondition for scanning: the BLE feature, fine location
        // permission, the adapter switched on, and the GPS provider enabled.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The app key is the Base64 of a JSON whose app_id "adw" matches the
        // /applications/adw/campaigns path served above.
        ITPBeacon.getConfiguration()
            .setAppKey(Base64.encodeToString("""{"app_id":"adw","rest_key":"k"}""".toByteArray(), Base64.NO_WRAP))
            .enableBackgroundFetch(true, BackgroundFetchStrategy.LOW_IMPACT)
            .init(app)
    }

    @After
    fun stop() {
        server.stop()
        // Cleared so the property does not leak into other test classes run in the same JVM.
        System.clearProperty("beacons.api.production")
    }

    /**
     * Formats epoch milliseconds as ISO-8601 UTC with milliseconds; for example, 0 gives
     * 1970-01-01T00:00:00.000Z.
     */
    private fun date(time: Long) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(time))

    /** One campaign from [start] on, whose actions (notification text to url) each have a beacon, minor 2 onwards. */
    private fun campaign(start: Long, vararg actions: Pair<String, String>) {
        // The action at index 0 gets beacon b-0 with minor 2, index 1 gets minor 3, and so on.
        val json = actions.mapIndexed { index, (notification, url) ->
            """{"_id":"a-$index","notification":"$notification","url":"$url",
               "beacons":[{"_id":"b-$index","uuid":"$uuid","major":1,"minor":${index + 2},"venue":{"_id":"v-1","code":"SQ"}}]}"""
        }
        // One campaign, c-1, that ends far in the future, so only its start date decides whether
        // it is running.
        campaigns = """{"result":{"_id":"adw","campaigns":[{"_id":"c-1","startDate":"${date(start)}",
            "endDate":"2100-01-01T00:00:00.000Z","actions":[${json.joinToString(",")}]}]}}"""
    }

    private fun beacon(minor: Int) = Beacon.builder().setUuid(uuid).also { it.major = 1; it.minor = minor }.build()

    /** Waits up to 10 s of real time (the test's clock stands still) for the service's own threads. */
    private fun waitFor(condition: () -> Boolean) {
        // 500 rounds of 20 ms each give 10 s; each round idles the main looper so that work posted
        // there can run.
        repeat(500) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            LockSupport.parkNanos(20_000_000)
        }
        // A final check, so a timeout fails with the condition's result at that moment.
        assertTrue(condition())
    }

    /**
     * Reads the current monitor state of the scanner singleton.
     */
    private fun monitored() = BeaconScanner.getInstance().monitor.getMonitoredBeacons()

    /** The beacon service, created by the SDK's start command: it loads the campaigns on its own thread. */
    private fun startedBeaconService() = Robolectric.buildService(ITPBeaconService::class.java, shadowOf(app).nextStartedService)
        .create().startCommand(0, 1)

    @Test
    fun theBackgroundFetchJobLoadsTheCampaignsAndMonitorsTheirBeacons() {
        // Start 0 is the epoch, so the campaign is already running.
        campaign(start = 0, "Welcome" to "")
        ITPBeacon.getConfiguration().start(app)
        // Clears the services that start launched, so the next one read is the service the job
        // starts.
        shadowOf(app).clearStartedServices()
        val job = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.single()
        assertEquals(SyncJobService::class.java.name, job.service.className)

        // The job's observable effect here is starting ITPBeaconService with the background-fetch
        // command.
        Robolectric.buildService(SyncJobService::class.java).create().get().onStartJob(null)

        val fetch = shadowOf(app).nextStartedService
        assertEquals(ITPBeaconService.COMMAND_BACKGROUND_FETCH, fetch.getIntExtra(ITPBeaconService.COMMAND, -1))
        Robolectric.buildService(ITPBeaconService::class.java, fetch).create().startCommand(0, 1)
        // The single action gives one beacon, minor 2.
        waitFor { monitored() == listOf(beacon(2)) }
    }

    @Test
    fun theCampaignAlarmStartsMonitoringTheBeaconsOfACampaignThatBegins() {
        val start = Date().time + 1500 // the campaigns' dates are read on the real clock
        campaign(start, "Welcome" to "")
        ITPBeacon.getConfiguration().start(app)
        val service = startedBeaconService()
        val alarms = shadowOf(service.get().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // The start lies 1.5 s ahead, so the service schedules an alarm for exactly that time
        // instead of monitoring right away.
        waitFor { alarms.peekNextScheduledAlarm() != null }
        assertEquals(start, alarms.peekNextScheduledAlarm()!!.triggerAtTime)
        assertEquals(emptyList<Beacon>(), monitored())

        // Sleeps in real time until 100 ms past the start, so the campaign counts as begun when
        // the alarm's work runs.
        LockSupport.parkNanos(Duration.ofMillis(start - Date().time + 100).toNanos())
        // Cleared so the commands read below are only those the alarm produced.
        shadowOf(app).clearStartedServices()
        alarms.peekNextScheduledAlarm()!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()

        // Drains every service started since the clear; exactly one must be a schedule command for
        // c-1 with SCHEDULE_START.
        val commands = generateSequence { shadowOf(app).nextStartedService }.toList()
        val schedule = commands.single { it.getIntExtra(ITPBeaconService.COMMAND, -1) == ITPBeaconService.COMMAND_SCHEDULE }
        assertEquals("c-1", schedule.getStringExtra(BeaconServiceManager.EXTRA_CAMPAIGN_ID))
        assertEquals(CampaignManager.SCHEDULE_START, schedule.getIntExtra(BeaconServiceManager.EXTRA_SCHEDULE_TYPE, -1))
        // The same service instance receives the schedule command as its second start id.
        service.withIntent(schedule).startCommand(0, 2)
        waitFor { monitored() == listOf(beacon(2)) }
    }

    @Test
    fun aTappedNotificationOpensItsUrlOrElseTheApp() {
        val url = "http://localhost/campaign"
        campaign(start = 0, "Read on" to url, "Open the app" to "")
        ITPBeacon.getConfiguration().start(app)
        val service = startedBeaconService().get()
        // Two actions give two monitored beacons, minors 2 and 3.
        waitFor { monitored().size == 2 }

        // Entering each beacon posts that action's notification.
        service.didEnterBeacon(beacon(2))
        service.didEnterBeacon(beacon(3))
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor { notifications.allNotifications.size == 2 }

        fun tap(text: String) {
            // "android.text" is the key behind Notification.EXTRA_TEXT.
            notifications.allNotifications.single { it.extras.getString("android.text") == text }.contentIntent.send()
            val tapped = shadowOf(app).nextStartedService
            // A tap is routed through NotificationTriggeredIntentService, which this helper then
            // runs by hand.
            assertEquals(NotificationTriggeredIntentService::class.java.name, tapped.component!!.className)
            Robolectric.buildService(NotificationTriggeredIntentService::class.java, tapped).create().startCommand(0, 1)
        }

        tap("Read on")
        // An action with a URL sends a broadcast to BrowserReceiver that carries the URL.
        waitFor { shadowOf(app).broadcastIntents.any { it.component?.className == BrowserReceiver::class.java.name } }
        assertEquals(url, shadowOf(app).broadcastIntents.last().getStringExtra(BrowserReceiver.URL))

        tap("Open the app")
        var opened: Intent? = null
        // An action with an empty url starts the app's launch activity. The intent is kept here
        // because the shadow returns each started activity only once.
        waitFor { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, opened!!.component)
    }
}
