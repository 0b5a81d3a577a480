/*
 * Supplies the video destination's LIVE_SPORT feature as a function value;
 * VideoFeaturesConfigurator registers it only when live sport is enabled.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationFeature

internal class LiveSportFeature : () -> MCDPGVideoDestinationFeature {
    override fun invoke() = MCDPGVideoDestinationFeature.LIVE_SPORT

    companion object {
        /** Allocated once, shared across all [VideoFeaturesConfigurator] instances. */
        val instance = LiveSportFeature()
    }
}
