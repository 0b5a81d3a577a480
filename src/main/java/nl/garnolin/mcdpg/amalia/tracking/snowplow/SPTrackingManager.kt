/*
 * Sends Snowplow events for a player, reports them to the state machine and keeps a per-player
 * record of when each event was last sent. sendSnowPlowEvent does nothing unless Snowplow is
 * enabled. Otherwise it logs, records the timestamp, notifies the state machine and then calls
 * SnowplowTracker.
 */
package nl.garnolin.mcdpg.amalia.tracking.snowplow

import java.util.Date
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.core.core.model.AnalyticsEvent
import nl.garnolin.mcdpg.amalia.core.ext.log
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import snowplow.SnowplowTracker

class SPTrackingManager(
    val stateMachine: StateMachine
) {

    /**
     * The outer key is the player key, the inner key is "sp:" plus the event name, and the value
     * is epoch milliseconds.
     */
    val logbook = hashMapOf<String, HashMap<String, Long>>()

    fun addSnowPlowLogEntry(playerkey: String, event: String) {
        val millis = Date().time
        val eventLogSet = logbook.getOrPut(playerkey) { hashMapOf() }
        // A repeated event overwrites the earlier time, so only the latest send of each event is
        // kept.
        eventLogSet["sp:$event"] = millis
    }

    fun sendSnowPlowEvent(playerkey: String, event: String,  label: String, properties: HashMap<String, Any?>) {
        if (MCDPGConfiguration.snowplowEnabled) {
            if (MCDPGConfiguration.logAnalyticsEvents) {
                log("[TrackingManager] Send Event (\"" + event + "\") with label: \"" + label + "\" and with properties: " + properties)
                log("[TrackingManager] logbook: " + logbook)
            }
            addSnowPlowLogEntry(playerkey, event)

            /** Send Amalia Internal event */
            stateMachine.onAnalyticsEvent(
                AnalyticsEvent().apply {
                    tracker = "snowplow"
                    eventCategory = "mc player video"
                    eventName = event
                    eventLabel = label
                    context = properties
                }
            )

            // The category is fixed and property and value are null, so the properties reach
            // Snowplow only as converted context.
            SnowplowTracker.trackEvent(
                category = "mc player video",
                action = event,
                label = label,
                property = null,
                value = null,
                context = SnowplowTracker.toContext(properties)
            )
        }
    }

    fun sendSnowplowError(playerkey: String, properties: HashMap<String, Any>, error: String) {
    }
}
