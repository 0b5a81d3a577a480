package nl.garnolin.mcdpg.amalia.tracking.player

/**
 * The scene (screen) that the player's tracking events are told to happen in; one for the SDK.
 */
public class AmaliaPlayerTrackingSceneProvider
