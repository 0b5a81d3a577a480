/*
 * Lists tracking event sources, each paired with the string it carries; that string matches the
 * constant name except for PodcastDestination, which carries podcast_destination.
 */
package nl.garnolin.mcdpg.amalia.tracking.data

/**
 * Defines tracking event sources.
 */
public enum class AmaliaTrackingEventOrigin(public val value: String) {
    Undefined("Undefined"),
    AudioPlayer("AudioPlayer"),
    VideoPlayer("VideoPlayer"),
    VideoOverlay("VideoOverlay"),
    GamesDestinationPlayer("GamesDestinationPlayer"),

    PushNotification("PushNotification"),

    CarPlay("CarPlay"),

    PodcastDestination("podcast_destination"),
    VideoDestination("VideoDestination"),
    GamesDestination("GamesDestination"),
    GameOverlay("GameOverlay")
}
