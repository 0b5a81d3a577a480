/*
 * Passes a new VideoOverlayFeaturesConfig, built with the same largeThumbnails flag, into the
 * overlay settings builder's features call; it has no shared instance because the flag varies.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.video.overlay.AmaliaVideoOverlaySettings

internal class VideoOverlaySettingsConfig(
    private val largeThumbnails: Boolean
) : (AmaliaVideoOverlaySettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaVideoOverlaySettings.Builder) {
        builder.configureOverlaySettings()
    }

    private fun AmaliaVideoOverlaySettings.Builder.configureOverlaySettings() = apply {
        features(VideoOverlayFeaturesConfig(largeThumbnails))
    }
}
