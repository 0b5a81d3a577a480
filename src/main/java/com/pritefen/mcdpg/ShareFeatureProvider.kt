/*
 * Returns the share overlay feature on every call; VideoOverlayFeaturesConfig registers it
 * whatever its thumbnails flag is.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.video.overlay.AmaliaVideoOverlayFeature

internal class ShareFeatureProvider : () -> AmaliaVideoOverlayFeature {
    override fun invoke(): AmaliaVideoOverlayFeature = AmaliaVideoOverlayFeature.Share

    companion object {
        val instance = ShareFeatureProvider()
    }
}
