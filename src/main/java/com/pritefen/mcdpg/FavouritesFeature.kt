/*
 * Supplies the video destination's FAVOURITES feature as a function value;
 * VideoFeaturesConfigurator registers it only when favourites are enabled.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationFeature

internal class FavouritesFeature : () -> MCDPGVideoDestinationFeature {
    override fun invoke() = MCDPGVideoDestinationFeature.FAVOURITES

    companion object {
        /** Allocated once, shared across all [VideoFeaturesConfigurator] instances. */
        val instance = FavouritesFeature()
    }
}
