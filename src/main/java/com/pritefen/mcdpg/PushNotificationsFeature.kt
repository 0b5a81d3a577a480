/*
 * Supplies the video destination's PUSH_NOTIFICATIONS feature as a function value;
 * VideoFeaturesConfigurator registers it only when push notifications are enabled.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationFeature

internal class PushNotificationsFeature : () -> MCDPGVideoDestinationFeature {
    override fun invoke() = MCDPGVideoDestinationFeature.PUSH_NOTIFICATIONS

    companion object {
        /** Allocated once, shared across all [VideoFeaturesConfigurator] instances. */
        val instance = PushNotificationsFeature()
    }
}
