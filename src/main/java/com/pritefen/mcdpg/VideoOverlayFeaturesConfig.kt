/*
 * Registers the video overlay features on a feature registry builder, choosing them from the
 * largeThumbnails flag given at construction.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry
import nl.garnolin.mcdpg.amalia.video.overlay.AmaliaVideoOverlayFeature

internal class VideoOverlayFeaturesConfig(
    private val largeThumbnails: Boolean
) : (AmaliaModuleFeatureRegistry.Builder<AmaliaVideoOverlayFeature>) -> Unit {
    override fun invoke(builder: AmaliaModuleFeatureRegistry.Builder<AmaliaVideoOverlayFeature>) {
        builder.configureFeatures()
    }

    private fun AmaliaModuleFeatureRegistry.Builder<AmaliaVideoOverlayFeature>.configureFeatures() = apply {
        // With the flag true, large thumbnails are registered before share; with false, only share
        // is registered. The class has no shared instance because the flag differs per use.
        if (largeThumbnails) {
            feature(LargeThumbnailsFeatureProvider.instance)
        }
        feature(ShareFeatureProvider.instance)
    }
}
