package tracking

import android.os.Bundle
import be.pellatix.tracking.TrackingEventsTransmitter

/**
 * Sends an event from React Native, as the bundle of its parameters, through the tracking SDK.
 */
object SnowplowTracker {

    fun track(bundle: Bundle) {
        val parameters = bundle.keySet().mapNotNull { key ->
            @Suppress("DEPRECATION")
            bundle.get(key)?.let { key to it }
        }.toMap()
        TrackingEventsTransmitter().execute(parameters)
    }
}
