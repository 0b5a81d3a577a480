package app.deeplink2

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationRoute

/**
 * Represents possible navigation outcomes from a given deep link URL.
 */
sealed class DeepLinkDestination {

    /**
     * A generic destination navigated to via the Podcast Navigation Graph as defined in
     * [MCDPGPodcastDestinationRoute]
     */
    data class Destination(val route: MCDPGPodcastDestinationRoute) : DeepLinkDestination()

    /**
     * Represents a destination pointing to a specific episode player.
     */
    data class Player(val id: String) : DeepLinkDestination()
}
