package nl.garnolin.mcdpg.amalia.tracking.player

/**
 * The ad properties that the player's tracking events carry.
 */
public class AmaliaPlayerTrackingAdProperties
