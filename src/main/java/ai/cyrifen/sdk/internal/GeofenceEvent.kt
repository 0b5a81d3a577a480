package ai.cyrifen.sdk.internal

import android.location.Location

/** A place the SDK's server watches: a circle of [radius] metres around its centre. */
class GeofenceEvent(val id: String, val latitude: Double, val longitude: Double, val radius: Float) {
    fun contains(latitude: Double, longitude: Double): Boolean {
        val distance = FloatArray(1)
        Location.distanceBetween(this.latitude, this.longitude, latitude, longitude, distance)
        return distance[0] <= radius
    }
}
