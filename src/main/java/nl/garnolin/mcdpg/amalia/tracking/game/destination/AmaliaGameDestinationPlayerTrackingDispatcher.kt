package nl.garnolin.mcdpg.amalia.tracking.game.destination

import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent

/**
 * Sends the games destination player's tracking events through the SDK's tracking dispatcher.
 */
public class AmaliaGameDestinationPlayerTrackingDispatcher(
    private val trackingDispatcher: AmaliaTrackingDispatcher,
) {
    public fun dispatch(event: MCDPGTrackingEvent) {
        trackingDispatcher.dispatch(event)
    }
}
