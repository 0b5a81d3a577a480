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
import androidx.work.testing.TestWorkerBuilder
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.LocationResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

    private fun location(time: Long, latitude: Double) = Location("fused").apply {
        this.time = time; this.latitude = latitude; longitude = 4.9; accuracy = 20f
    }

    @Test
    fun afterARebootTrackingRestartsOnlyWhenTheAppHadStartedIt() {
        BootCompleteReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertFalse(TrackingManager.isTrackingEnabled(context))

        AccuratSdk.initialize(context)
        AccuratSdk.startTracking(context)
        PreferenceStore.setBoolean("state.trackingEnabled", false)
        BootCompleteReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertTrue(TrackingManager.isTrackingEnabled(context))
    }

    @Test
    fun theRestartWorkerStartsTrackingThatWasRequestedButStopped() {
        AccuratSdk.initialize(context)
        AccuratSdk.startTracking(context)
        PreferenceStore.setBoolean("state.trackingEnabled", false)

        val worker = TestWorkerBuilder.from(context, TrackingRestartWorker::class.java, Executors.newSingleThreadExecutor()).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertTrue(TrackingManager.isTrackingEnabled(context))
    }

    @Test
    fun revokedConsentForPersonalisedAdsStopsTracking() {
        AccuratSdk.initialize(context)
        AccuratSdk.startTracking(context)
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "1011").apply()

        val worker = TestWorkerBuilder.from(context, ConsentVerifier::class.java, Executors.newSingleThreadExecutor()).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertTrue(TrackingManager.isTrackingEnabled(context))

        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABTCF_PurposeConsents", "1001").apply()
        androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(context)
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertFalse(TrackingManager.isTrackingEnabled(context))
    }

    @Test
    fun eachNewLocationOfABatchIsStoredWithTheLatestActivityAndHandedToTheApp() {
        val activity = Intent()
        SafeParcelableSerializer.serializeToIntentExtra(ActivityTransitionResult(listOf(
            ActivityTransitionEvent(DetectedActivity.STILL, ActivityTransition.ACTIVITY_TRANSITION_ENTER, 1L),
            ActivityTransitionEvent(DetectedActivity.WALKING, ActivityTransition.ACTIVITY_TRANSITION_ENTER, 2L),
        )), activity, "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")
        Robolectric.buildService(UserActivityIntentService::class.java).create().get().onHandleIntent(activity)

        val handed = mutableListOf<Location>()
        AccuratSdk.locationCallback = AccuratSdk.LocationCallback { synchronized(handed) { handed += it } }
        val batch = listOf(location(2_000L, 52.1), location(2_000L, 52.1), location(3_000L, 52.2))
        LocationUpdatesBroadcastReceiver().onReceive(context, Intent(TrackingManager.ACTION_LOCATION_UPDATES)
            .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(batch)))

        SdkStorage.get(context)!!.readableDatabase.rawQuery("SELECT time, latitude, activity FROM locations ORDER BY time", null).use {
            val rows = generateSequence { if (it.moveToNext()) "${it.getLong(0)} ${it.getDouble(1)} ${it.getInt(2)}" else null }.toList()
            assertEquals(listOf("2000 52.1 ${DetectedActivity.WALKING}", "3000 52.2 ${DetectedActivity.WALKING}"), rows)
        }
        val end = System.currentTimeMillis() + 5_000
        while (synchronized(handed) { handed.size } < batch.size && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(batch, synchronized(handed) { handed.toList() })
    }
}
