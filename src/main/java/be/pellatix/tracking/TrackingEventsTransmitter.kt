/*
 * Turns a raw bridge parameter map into a tracking event and gives it to the tracking manager. A
 * cleaner first reduces the map to string values, and then a factory builds the event from that
 * map.
 */
package be.pellatix.tracking

import bridge.Transmitter

import app.tracking2.TrackingManager

import app.tracking3.ParamBuilder
import app.tracking3.ParamCleaner
import app.tracking3.TrackingEventFactory

import be.pellatix.tracking.base.model.TrackingEvent
import be.pellatix.tracking.config.InitConfigHandler

import androidx.annotation.Keep

@Keep
public open class TrackingEventsTransmitter @JvmOverloads constructor(
    private val sdk: TrackingManager? = InitConfigHandler.INSTANCE?.trackingSDK,
    private val trackingEventBuilder: ParamBuilder<Map<String, String>, TrackingEvent> = TrackingEventFactory.instance,
    private val eventsParameterBuilder: ParamBuilder<Map<String, Any>, Map<String, String>> = ParamCleaner.instance
) : Transmitter {

    override fun execute(parameters: Map<String, Any>) {
        // The manager is captured from the shared handler when the object is built. If it is null,
        // the call does nothing and neither builder runs.
        sdk?.run {
            // Cleaning has to come first because the event builder accepts only a string map.
            val cleanParameters = eventsParameterBuilder.build(parameters)
            val event = trackingEventBuilder.build(cleanParameters)

            trackEvent(event)
        }
    }
}
