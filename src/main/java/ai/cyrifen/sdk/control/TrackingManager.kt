/*
 * Tracking state lives in two places. One is an in-memory flag set by initialize, which
 * startTracking requires and which is lost with the process. The other is the stored enabled flag,
 * which isTrackingEnabled reads and which outlasts restarts. startTracking registers both requests
 * through PendingIntents, and stopTracking removes them through identical PendingIntents, so both
 * must build their intents the same way. Request failures arrive asynchronously and are only
 * logged.
 */
package ai.cyrifen.sdk.control

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import ai.cyrifen.sdk.core.LocationUpdatesBroadcastReceiver
import ai.cyrifen.sdk.core.UserActivityIntentService
import ai.cyrifen.sdk.internal.SdkLog
import ai.cyrifen.sdk.startup.StartupHelper
import ai.cyrifen.sdk.storage.PreferenceStore
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * Asks the device's fused location provider for batched location updates, delivered to
 * LocationUpdatesBroadcastReceiver, and for activity transitions, delivered to UserActivityIntentService.
 */
object TrackingManager {
    const val ACTION_LOCATION_UPDATES = "ai.cyrifen.sdk.action.LOCATION_UPDATES"
    private const val KEY_ENABLED = "state.trackingEnabled"
    /**
     * 5 × 60 × 1000 = 300,000 ms, a five-minute update interval.
     */
    private const val INTERVAL_MILLIS = 5 * 60 * 1000L
    /**
     * Not stored: a new process starts at false until initialize runs again, even when the stored
     * enabled flag is true.
     */
    private var initialised = false

    @JvmStatic
    fun initialize(context: Context) {
        StartupHelper.initialise(context)
        initialised = true
    }

    @JvmStatic
    fun isTrackingEnabled(context: Context): Boolean {
        StartupHelper.initialise(context)
        return PreferenceStore.getBoolean(KEY_ENABLED, false)
    }

    /** Throws IllegalStateException when the SDK has not been initialised in this process. */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun startTracking(context: Context) {
        check(initialised) { "The SDK has not been initialised" }
        // Balanced accuracy every five minutes. A maximum delay of three intervals (15 minutes)
        // lets the provider batch updates and deliver them up to that late.
        val request = LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, INTERVAL_MILLIS)
            .setMaxUpdateDelayMillis(INTERVAL_MILLIS * 3)
            .build()
        LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(request, locationIntent(context))
            .addOnFailureListener { SdkLog.log("WARNING", "Location updates refused: ${it.message}") }
        // Only entry into these five activities is reported; TILTING and ON_FOOT, which
        // UserActivity can also name, are not requested.
        val transitions = listOf(DetectedActivity.STILL, DetectedActivity.WALKING, DetectedActivity.RUNNING,
            DetectedActivity.ON_BICYCLE, DetectedActivity.IN_VEHICLE).map {
            ActivityTransition.Builder().setActivityType(it).setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build()
        }
        ActivityRecognition.getClient(context).requestActivityTransitionUpdates(ActivityTransitionRequest(transitions), activityIntent(context))
            .addOnFailureListener { SdkLog.log("WARNING", "Activity updates refused: ${it.message}") }
        // The enabled flag is stored as soon as the requests are sent, without waiting for their
        // outcome.
        PreferenceStore.setBoolean(KEY_ENABLED, true)
        SdkLog.log("SDK_FLOW", "Location tracking started")
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun stopTracking(context: Context) {
        // Unlike startTracking, stopping does not require initialize, only the SDK's own start-up.
        StartupHelper.initialise(context)
        LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(locationIntent(context))
        ActivityRecognition.getClient(context).removeActivityTransitionUpdates(activityIntent(context))
        PreferenceStore.setBoolean(KEY_ENABLED, false)
        SdkLog.log("SDK_FLOW", "Location tracking stopped")
    }

    /**
     * Request code 0, with the same component and action, makes this PendingIntent match the one
     * registered in startTracking, which removeLocationUpdates needs in order to find it.
     * FLAG_UPDATE_CURRENT reuses it, and FLAG_MUTABLE lets the provider add its results to the
     * intent.
     */
    private fun locationIntent(context: Context) = PendingIntent.getBroadcast(context, 0,
        Intent(context, LocationUpdatesBroadcastReceiver::class.java).setAction(ACTION_LOCATION_UPDATES),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

    /**
     * Built the same way as locationIntent, so removeActivityTransitionUpdates finds the
     * registration; it targets a service rather than a receiver.
     */
    private fun activityIntent(context: Context) = PendingIntent.getService(context, 0,
        Intent(context, UserActivityIntentService::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
}
