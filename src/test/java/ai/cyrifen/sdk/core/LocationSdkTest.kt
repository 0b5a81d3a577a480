/*
 * Runs the location SDK's Android entry points under Robolectric, each driven the way the platform
 * would drive it: boot and location intents go to receivers, an activity intent goes to the
 * service, and workers run synchronously through TestWorkerBuilder. Most tests first initialize
 * the SDK and start tracking, then check the tracking flag, the unique consent work, rows in the
 * SDK's SQLite locations table, or what a local test server received. The SDK storage, its
 * preference store and the settings outlive a single test, so setUp empties the locations table
 * before each one.
 */
package ai.cyrifen.sdk.core

import ai.cyrifen.sdk.AccuratSdk
import ai.cyrifen.sdk.control.TrackingManager
import ai.cyrifen.sdk.storage.PreferenceStore
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import ai.cyrifen.sdk.internal.SettingsManager
import cyrifenbackend.CyrifenServer
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.LocationResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationSdkTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        // A test WorkManager must be in place before any SDK call enqueues or queries work, such
        // as the consent check's unique work.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // Emptying the table here means storedTimes and the row checks see only what the current
        // test inserted.
        SdkStorage.get(context)!!.writableDatabase.delete("locations", null, null) // the storage outlives a test's application
    }

    /**
     * Builds a fix with a fixed provider, longitude and accuracy, so tests vary only time and
     * latitude; two calls with the same arguments stand for a repeated fix.
     */
    private fun location(time: Long, latitude: Double) = Location("fused").apply {
        this.time = time; this.latitude = latitude; longitude = 4.9; accuracy = 20f
    }

    @Test
    fun afterARebootTrackingRestartsOnlyWhenTheAppHadStartedIt() {
        // Nothing has been started yet, so a boot must leave tracking off.
        BootCompleteReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertFalse(TrackingManager.isTrackingEnabled(context))

        AccuratSdk.initialize(context)
        AccuratSdk.startTracking(context)
        // Clears the enabled flag while keeping startTracking's request, so the second boot has to
        // restart tracking from that request and not from the flag.
        PreferenceStore.setBoolean("state.trackingEnabled", false)
        BootCompleteReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertTrue(TrackingManager.isTrackingEnabled(context))
    }

    @Test
    fun theRestartWorkerStartsTrackingThatWasRequestedButStopped() {
        AccuratSdk.initialize(context)
        AccuratSdk.startTracking(context)
        // Puts tracking in the same requested-but-stopped state as after a reboot.
        PreferenceStore.setBoolean("state.trackingEnabled", false)

        // The worker runs directly on the test thread through doWork, so its effect can be checked
        // right after it returns.
        val worker = TestWorkerBuilder.from(context, TrackingRestartWorker::class.java, Executors.newSingleThreadExecutor()).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertTrue(TrackingManager.isTrackingEnabled(context))
    }

    @Test
    fun startedTrackingIsCheckedDailyAndRevokedConsentForPersonalisedAdsStopsItAndTheCheck() {
        AccuratSdk.initialize(context)
        AccuratSdk.startTracking(context)
        // single() also checks that starting tracking enqueued exactly one unique work under this
        // name.
        fun check() = WorkManager.getInstance(context).getWorkInfosForUniqueWork(ConsentVerifier.CLASS_NAME).get().single().state
        assertEquals(WorkInfo.State.ENQUEUED, check())
        // Writes consent values under the IAB TCF keys in the default shared preferences, where
        // the check reads them; with these values the first run must keep tracking on.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "1011").apply()

        val worker = TestWorkerBuilder.from(context, ConsentVerifier::class.java, Executors.newSingleThreadExecutor()).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertTrue(TrackingManager.isTrackingEnabled(context))

        // Only the third character changes, from 1 to 0; the same worker run again must stop
        // tracking and cancel its own unique work, yet still return success.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABTCF_PurposeConsents", "1001").apply()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertFalse(TrackingManager.isTrackingEnabled(context))
        assertEquals(WorkInfo.State.CANCELLED, check())
    }

    @Test
    fun eachNewLocationOfABatchIsStoredWithTheLatestActivityAndHandedToTheApp() {
        val activity = Intent()
        // STILL enters at time 1 and WALKING at time 2, so WALKING is the latest activity that
        // stored locations should carry.
        SafeParcelableSerializer.serializeToIntentExtra(ActivityTransitionResult(listOf(
            ActivityTransitionEvent(DetectedActivity.STILL, ActivityTransition.ACTIVITY_TRANSITION_ENTER, 1L),
            ActivityTransitionEvent(DetectedActivity.WALKING, ActivityTransition.ACTIVITY_TRANSITION_ENTER, 2L),
        )), activity, "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")
        // Calling onHandleIntent on a created service records the activity synchronously, before
        // the locations arrive.
        Robolectric.buildService(UserActivityIntentService::class.java).create().get().onHandleIntent(activity)

        val handed = mutableListOf<Location>()
        // The test polls handed below while the callback may fill it, so every access locks on the
        // list.
        AccuratSdk.locationCallback = AccuratSdk.LocationCallback { synchronized(handed) { handed += it } }
        // The first two fixes match in time and latitude: the table must keep only one of them,
        // while the callback must still get all three.
        val batch = listOf(location(2_000L, 52.1), location(2_000L, 52.1), location(3_000L, 52.2))
        LocationUpdatesBroadcastReceiver().onReceive(context, Intent(TrackingManager.ACTION_LOCATION_UPDATES)
            .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(batch)))

        // Rows come back ordered by time, 2000 then 3000, each tagged with WALKING.
        SdkStorage.get(context)!!.readableDatabase.rawQuery("SELECT time, latitude, activity FROM locations ORDER BY time", null).use {
            val rows = generateSequence { if (it.moveToNext()) "${it.getLong(0)} ${it.getDouble(1)} ${it.getInt(2)}" else null }.toList()
            assertEquals(listOf("2000 52.1 ${DetectedActivity.WALKING}", "3000 52.2 ${DetectedActivity.WALKING}"), rows)
        }
        // Polls every 20 ms for up to five seconds and stops early once all three fixes arrived;
        // the comparison then expects the whole batch, repeat included, in order.
        val end = System.currentTimeMillis() + 5_000
        while (synchronized(handed) { handed.size } < batch.size && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(batch, synchronized(handed) { handed.toList() })
    }

    /**
     * Runs any Worker synchronously and returns its Result, so one test can run the settings and
     * dispatch workers in turn.
     */
    private fun work(worker: Class<out androidx.work.Worker>) =
        TestWorkerBuilder.from(context, worker, Executors.newSingleThreadExecutor()).build().doWork()

    /**
     * Stored location times in ascending order; an empty table gives an empty list.
     */
    private fun storedTimes() = SdkStorage.get(context)!!.readableDatabase.rawQuery("SELECT time FROM locations ORDER BY time", null).use {
        generateSequence { if (it.moveToNext()) it.getLong(0) else null }.toList()
    }

    @Test
    fun theSettingsWorkerKeepsTheServersEndpointsAndFailsWithoutTheServer() {
        // The server offers paths a and b; the stored endpoints must be the server's base URL
        // joined with each path, in that order.
        CyrifenServer(listOf("a", "b")).start().use { server ->
            assertEquals(ListenableWorker.Result.success(), work(CyrifenSettingsWorker::class.java))
            assertEquals(listOf(server.baseUrl + "a", server.baseUrl + "b"), SettingsManager.getSettings()!!.endpoints!!.map { it.url })
        }
        // Once use has closed the server, the same worker must return failure rather than retry.
        assertEquals(ListenableWorker.Result.failure(), work(CyrifenSettingsWorker::class.java))
    }

    @Test
    fun storedLocationsGoToEachEndpointAndArePurgedOnlyOnceEveryEndpointHasThem() {
        CyrifenServer(listOf("a", "b")).start().use { server ->
            assertEquals(ListenableWorker.Result.retry(), work(DispatchWorker::class.java))
            work(CyrifenSettingsWorker::class.java)
            // Clears any callback a previous test left on the shared SDK object, so this test
            // exercises only storage and sending.
            AccuratSdk.locationCallback = null
            fun receive(vararg batch: Location) = LocationUpdatesBroadcastReceiver().onReceive(context,
                Intent(TrackingManager.ACTION_LOCATION_UPDATES).putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(batch.toList())))

            receive(location(10_000L, 52.1), location(20_000L, 52.2))
            assertEquals(ListenableWorker.Result.success(), work(DispatchWorker::class.java))
            assertEquals(listOf(52.1, 52.2), server.received["a"]!!.map { it["location"].asJsonObject["latitude"].asDouble })
            assertEquals(listOf(52.1, 52.2), server.received["b"]!!.map { it["location"].asJsonObject["latitude"].asDouble })
            // Both endpoints got both fixes, yet the test expects the newest row, 20000, to remain
            // while the 10000 row is purged.
            assertEquals(listOf(20_000L), storedTimes())

            // With b down, a gets the 30000 fix as its third record and b stays at two; since b
            // lacks it, the 30000 row is kept beside 20000, and dispatch still reports success.
            server.down += "b"
            receive(location(30_000L, 52.3))
            assertEquals(ListenableWorker.Result.success(), work(DispatchWorker::class.java))
            assertEquals(3, server.received["a"]!!.size)
            assertEquals(2, server.received["b"]!!.size)
            assertEquals(listOf(20_000L, 30_000L), storedTimes())
        }
    }
}
