/*
 * Supplies the podcast UI Favourites feature as a function value; PodcastFeaturesConfigurator
 * registers it only when favourite podcasts are enabled.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiFeature

internal class PodcastFavouritesFeature : () -> AmaliaDestinationPodcastUiFeature {
    override fun invoke() = AmaliaDestinationPodcastUiFeature.Favourites

    companion object {
        /** Allocated once, shared across all [PodcastFeaturesConfigurator] instances. */
        val instance = PodcastFavouritesFeature()
    }
}
