package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme

/**
 * Picked by getSystemThemeType from the system dark-mode setting.
 */
internal enum class MCDPGPodcastDestinationThemeType {
    Light,
    Dark
}
