package nl.garnolin.mcdpg.amalia.tracking.game.destination

/**
 * Makes the tracking events of the games destination's player.
 */
public class AmaliaGameDestinationPlayerTrackingEventFactory
