package ai.cyrifen.sdk.common

import com.google.android.gms.location.DetectedActivity

/** An activity of the user that activity recognition detected, by its DetectedActivity type. */
data class UserActivity(val type: Int) {
    override fun toString(): String = when (type) {
        DetectedActivity.IN_VEHICLE -> "IN_VEHICLE"
        DetectedActivity.ON_BICYCLE -> "ON_BICYCLE"
        DetectedActivity.ON_FOOT -> "ON_FOOT"
        DetectedActivity.STILL -> "STILL"
        DetectedActivity.TILTING -> "TILTING"
        DetectedActivity.WALKING -> "WALKING"
        DetectedActivity.RUNNING -> "RUNNING"
        else -> "UNKNOWN"
    }
}
