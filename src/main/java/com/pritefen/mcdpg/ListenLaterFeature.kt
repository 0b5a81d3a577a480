/*
 * Supplies the podcast UI Bookmark feature as a function value; PodcastFeaturesConfigurator
 * registers it only when the FEATURE_LISTEN_LATER remote config check reads true.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiFeature

internal class ListenLaterFeature : () -> AmaliaDestinationPodcastUiFeature {
    override fun invoke() = AmaliaDestinationPodcastUiFeature.Bookmark

    companion object {
        /** Allocated once, shared across all [PodcastFeaturesConfigurator] instances. */
        val instance = ListenLaterFeature()
    }
}
