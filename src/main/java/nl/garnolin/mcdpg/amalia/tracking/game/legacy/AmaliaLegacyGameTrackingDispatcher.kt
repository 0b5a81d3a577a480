package nl.garnolin.mcdpg.amalia.tracking.game.legacy

import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent

/**
 * Sends the legacy game overlay's tracking events through the SDK's tracking dispatcher.
 */
public class AmaliaLegacyGameTrackingDispatcher(
    private val trackingDispatcher: AmaliaTrackingDispatcher,
) {
    public fun dispatch(event: MCDPGTrackingEvent) {
        trackingDispatcher.dispatch(event)
    }
}
