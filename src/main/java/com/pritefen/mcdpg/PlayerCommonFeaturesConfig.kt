/*
 * Registers the player common features on a feature registry builder: HLS subtitles first, then
 * video quality switching, each passed as its shared provider function rather than as a feature
 * value.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonFeature

internal class PlayerCommonFeaturesConfig : (AmaliaModuleFeatureRegistry.Builder<AmaliaPlayerCommonFeature>) -> Unit {
    override fun invoke(builder: AmaliaModuleFeatureRegistry.Builder<AmaliaPlayerCommonFeature>) {
        builder.configureFeatures()
    }

    private fun AmaliaModuleFeatureRegistry.Builder<AmaliaPlayerCommonFeature>.configureFeatures() = apply {
        // Registration follows the order of these calls; a new common feature needs its own
        // provider and another feature call here.
        feature(HlsSubtitlesFeatureProvider.instance)
        feature(VideoQualitySwitchFeatureProvider.instance)
    }

    companion object {
        val instance = PlayerCommonFeaturesConfig()
    }
}
