package nl.garnolin.mcdpg.amalia.tracking.game.legacy

import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher

/**
 * Sends the legacy game overlay's tracking events through the SDK's tracking dispatcher.
 */
public class AmaliaLegacyGameTrackingDispatcher(
    private val trackingDispatcher: AmaliaTrackingDispatcher,
)
