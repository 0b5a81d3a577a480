package nl.garnolin.mcdpg.amalia.tracking.game.legacy

/**
 * Makes the tracking events of the legacy game overlay.
 */
public class AmaliaLegacyGameTrackingEventFactory
