/*
 * Lists the two colour modes the podcast destination supports.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme

enum class MCDPGPodcastDestinationThemeType {
    Light,
    Dark
}
