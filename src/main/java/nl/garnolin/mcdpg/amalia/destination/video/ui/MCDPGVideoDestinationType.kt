/*
 * The module passes this to videoDestinationModules to choose its Koin setup.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui

public enum class MCDPGVideoDestinationType {
    PLAY,
    VIDEOS
}
