package snowplow

import app.tracking3.TrackingEventFactory
import be.pellatix.tracking.SerialisedContextEventsTransmitter
import be.pellatix.tracking.TrackingEventsTransmitter

/**
 * Sends the media player's structured events through the tracking SDK.
 */
object SnowplowTracker {
    private const val PLAYER_CONTEXT = "playerContext"

    /**
     * The player's properties as a serialised context entity; empty when the SDK is not set up.
     */
    fun toContext(properties: Map<String, Any?>): String =
        SerialisedContextEventsTransmitter().getValue(properties.filterValues { it != null }.mapValues { it.value!! })

    fun trackEvent(
        category: String,
        action: String,
        label: String?,
        property: String?,
        value: Double?,
        context: String?
    ) {
        val parameters = buildMap<String, Any> {
            put(TrackingEventFactory.METHOD, TrackingEventFactory.STRUCTURED)
            put("setCategory", category)
            put("setAction", action)
            label?.let { put("setLabel", it) }
            property?.let { put("setProperty", it) }
            value?.let { put("setValue", it) }
            context?.takeIf { it.isNotEmpty() }?.let { put(PLAYER_CONTEXT, it) }
        }
        TrackingEventsTransmitter().execute(parameters)
    }
}
