/*
 * Returns the large thumbnails overlay feature on every call; VideoOverlayFeaturesConfig registers
 * it only when its largeThumbnails flag is true.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.video.overlay.AmaliaVideoOverlayFeature

internal class LargeThumbnailsFeatureProvider : () -> AmaliaVideoOverlayFeature {
    override fun invoke(): AmaliaVideoOverlayFeature = AmaliaVideoOverlayFeature.LargeThumbnails

    companion object {
        val instance = LargeThumbnailsFeatureProvider()
    }
}
