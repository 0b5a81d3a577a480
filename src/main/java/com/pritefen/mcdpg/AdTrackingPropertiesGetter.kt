package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.player.modern.video.model.MCDPGAdTrackingProperties

/**
 * A [Function0] that delegates directly to [provider], bridging it to the
 * property type required by [AmaliaDestinationVideoUiModule].
 */
internal class AdTrackingPropertiesGetter(
    private val provider: AdTrackingPropertiesProvider
) : () -> MCDPGAdTrackingProperties {
    /**
     * Calls provider again on every invoke; nothing is cached, so each caller gets whatever
     * provider returns at that moment.
     */
    override fun invoke() = provider.getAdTrackingProperties()
}
