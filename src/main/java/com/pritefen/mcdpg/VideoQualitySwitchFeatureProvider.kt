/*
 * Returns the video quality switch feature on every call; PlayerCommonFeaturesConfig registers it
 * after the HLS subtitles provider.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonFeature

internal class VideoQualitySwitchFeatureProvider : () -> AmaliaPlayerCommonFeature {
    override fun invoke(): AmaliaPlayerCommonFeature = AmaliaPlayerCommonFeature.VideoQualitySwitch

    companion object {
        val instance = VideoQualitySwitchFeatureProvider()
    }
}
