/*
 * Returns the HLS subtitles player feature on every call; PlayerCommonFeaturesConfig registers its
 * shared instance.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonFeature

internal class HlsSubtitlesFeatureProvider : () -> AmaliaPlayerCommonFeature {
    override fun invoke(): AmaliaPlayerCommonFeature = AmaliaPlayerCommonFeature.HlsSubtitles

    companion object {
        val instance = HlsSubtitlesFeatureProvider()
    }
}
