package ai.cyrifen.sdk

import android.content.Context
import android.location.Location
import ai.cyrifen.sdk.control.TrackingManager
import ai.cyrifen.sdk.core.ConsentVerifier
import ai.cyrifen.sdk.core.CyrifenScheduleGeofenceNotificationsWorker
import ai.cyrifen.sdk.core.CyrifenScheduleSettingsWorker
import ai.cyrifen.sdk.core.GeofencesSyncWorker
import ai.cyrifen.sdk.startup.StartupHelper
import ai.cyrifen.sdk.storage.PreferenceStore
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

/**
 * The location SDK's entry: initialise it once, then start or stop tracking. The start is remembered,
 * so that tracking comes back after a reboot or when the system stopped it. Initialising plans the
 * settings' daily update, with the endpoints that the stored locations are dispatched to, the geofences'
 * daily sync and the check of the geofences that the stored locations entered. Starting tracking plans the
 * daily consent check (ConsentVerifier), which stops tracking, and itself, once the consent is revoked.
 */
object AccuratSdk {
    /** Hears every batch of locations the device delivers, on a background thread. */
    fun interface LocationCallback {
        fun onLocationsReceived(locations: List<Location>)
    }

    @JvmField
    var locationCallback: LocationCallback? = null

    @JvmStatic
    fun initialize(context: Context) {
        StartupHelper.ensureStarted(context)
        TrackingManager.initialize(context)
        WorkManager.getInstance(context).enqueueUniqueWork(CyrifenScheduleSettingsWorker.TAG, ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.from(CyrifenScheduleSettingsWorker::class.java))
        GeofencesSyncWorker.scheduleSync()
        WorkManager.getInstance(context).enqueueUniqueWork(CyrifenScheduleGeofenceNotificationsWorker.TAG, ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.from(CyrifenScheduleGeofenceNotificationsWorker::class.java))
    }

    @JvmStatic
    fun isTrackingEnabled(context: Context): Boolean = TrackingManager.isTrackingEnabled(context)

    @JvmStatic
    fun startTracking(context: Context) {
        StartupHelper.initialise(context)
        PreferenceStore.setBoolean(START_REQUESTED, true)
        TrackingManager.startTracking(context)
        ConsentVerifier.schedulePeriodicCheck()
    }

    @JvmStatic
    fun stopTracking(context: Context) {
        StartupHelper.initialise(context)
        PreferenceStore.setBoolean(START_REQUESTED, false)
        TrackingManager.stopTracking(context)
    }

    private const val START_REQUESTED = "state.startRequested"
}
