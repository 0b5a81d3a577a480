/*
 * A single instance, made by init with the application context, is reached through getInstance,
 * which throws until init has run; scheduleNotifications needs it too. Each check reads and
 * updates two stored values: the time of the last location examined and the comma-separated ids of
 * the geofences that location lay in. Consecutive checks therefore continue where the previous one
 * ended. The volatile stopped flag is shared across calls: stop sets it, and the next
 * fetchNotifications clears it at its start.
 */
package ai.cyrifen.sdk.internal

import ai.cyrifen.sdk.callbacks.CompletionCallback
import ai.cyrifen.sdk.core.CyrifenGeofenceNotificationsWorker
import ai.cyrifen.sdk.core.GeofencesNotificationPlanner
import ai.cyrifen.sdk.storage.PreferenceStore
import android.content.Context
import android.net.ConnectivityManager
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.gson.Gson
import java.util.concurrent.TimeUnit

/**
 * Finds the synced geofences that the stored locations entered since the last check and posts their
 * notifications. One entered while the device is offline is handed to GeofencesNotificationPlanner, which
 * posts it once the network is back.
 */
class AccuratCore private constructor(private val context: Context) {
    fun fetchNotifications(callback: CompletionCallback) {
        stopped = false
        val geofences = GeofenceSyncer.getGeofences()
        // Only locations after the stored time are read, and 0 on the first run reads all of them.
        val locations = LocationDatabase.getInstance(context).locationsAfter(PreferenceStore.getLong(KEY_LAST_CHECK, 0L))
        // An empty stored string splits into one empty element, which the filter drops, giving an
        // empty set.
        var inside = PreferenceStore.getString(KEY_INSIDE, "")!!.split(',').filter { it.isNotEmpty() }.toSet()
        val entered = LinkedHashMap<String, Pair<GeofenceEvent, Long>>()
        for (record in locations) {
            val containing = geofences.filter { it.contains(record.location.latitude, record.location.longitude) }
            // A geofence counts as entered when a location lies in it and the previous one did
            // not, and only its first entry is kept. Example: with inside empty, locations in A,
            // then A and B, then none, then A give A at the first time and B at the second. A's
            // re-entry is ignored, and inside ends as {A}.
            containing.filter { it.id !in inside && it.id !in entered }.forEach { entered[it.id] = it to record.date.time }
            inside = containing.map { it.id }.toSet()
        }
        // With no new locations, the check time stays as it was and the inside set is saved
        // unchanged.
        locations.lastOrNull()?.let { PreferenceStore.setLong(KEY_LAST_CHECK, it.date.time) }
        PreferenceStore.setString(KEY_INSIDE, inside.joinToString(","))

        var posted = false
        for ((geofence, time) in entered.values) {
            // Checked for each geofence, so a stop during the loop defers the remaining
            // notifications instead of posting them.
            if (stopped) {
                planDelayedNotification(geofence, time)
                continue
            }
            if (!isOnline()) {
                planDelayedNotification(geofence, time)
                continue
            }
            // posted turns true once any post reports success, and the completion callback gets
            // its value after the loop.
            GeofenceNotifier.postNotification(context, geofence, false) { posted = posted || it }
        }
        callback.onCompleted(posted)
    }

    private fun isOnline(): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Any active network counts, whether or not it has been validated.
        return connectivity.activeNetwork != null
    }

    private fun planDelayedNotification(geofence: GeofenceEvent, triggerTime: Long) {
        val request = OneTimeWorkRequest.Builder(GeofencesNotificationPlanner::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(workDataOf("triggered_geofence" to Gson().toJson(geofence), "trigger_timestamp" to triggerTime))
            .build()
        // The work is unique per geofence id with REPLACE, so a newer entry into the same geofence
        // replaces one still waiting. The CONNECTED constraint holds the work until a network is
        // available.
        WorkManager.getInstance(context).enqueueUniqueWork(GeofencesNotificationPlanner.TAG + geofence.id, ExistingWorkPolicy.REPLACE, request)
        SdkLog.log("NOTIFICATION", "Offline: notification for geofence ${geofence.id} waits for the network")
    }

    companion object {
        private const val KEY_LAST_CHECK = "geofences.lastCheckedTime"
        private const val KEY_INSIDE = "geofences.inside"
        private var instance: AccuratCore? = null

        @Volatile
        private var stopped = false

        @JvmStatic
        fun init(context: Context) {
            instance = AccuratCore(context.applicationContext)
            GeofenceSyncer.init(context)
        }

        @JvmStatic
        fun getInstance(): AccuratCore = instance ?: throw IllegalStateException("AccuratCore has not been initialised")

        /** Plans the check of entered geofences every 15 minutes, the shortest period WorkManager allows. */
        @JvmStatic
        fun scheduleNotifications() {
            val context = getInstance().context
            // KEEP leaves an already planned period untouched, so repeated calls don't restart it.
            val request = PeriodicWorkRequest.Builder(CyrifenGeofenceNotificationsWorker::class.java, 15, TimeUnit.MINUTES).build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(CyrifenGeofenceNotificationsWorker.TAG, ExistingPeriodicWorkPolicy.KEEP, request)
            SdkLog.log("SDK_FLOW", "Planned geofence notifications")
        }

        /** Stops a check under way before its next notification. */
        @JvmStatic
        fun stop() {
            stopped = true
        }
    }
}
