/*
 * Supplies a string to the bridge by passing the parameter map to the tracking manager taken from
 * the shared init config handler.
 */
package be.pellatix.tracking

import bridge.ValueProvider

import androidx.annotation.Keep

import be.pellatix.tracking.config.InitConfigHandler

import app.tracking2.TrackingManager

@Keep
public open class SerialisedContextEventsTransmitter(
    private val sdk: TrackingManager? = InitConfigHandler.INSTANCE?.trackingSDK
) : ValueProvider {

    override fun getValue(parameters: Map<String, Any>): String {
        val serialisedContext = sdk?.sendParameters(parameters)

        // Falls back to an empty string when there is no manager or when its result is null.
        return serialisedContext ?: ""
    }
}
