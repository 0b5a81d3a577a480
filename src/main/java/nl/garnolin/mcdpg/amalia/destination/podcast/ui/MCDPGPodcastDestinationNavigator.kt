package nl.garnolin.mcdpg.amalia.destination.podcast.ui

/**
 * Implemented by the host app to leave the podcast destination for screens of its own.
 */
interface MCDPGPodcastDestinationNavigator {
    fun openMyList()
}
