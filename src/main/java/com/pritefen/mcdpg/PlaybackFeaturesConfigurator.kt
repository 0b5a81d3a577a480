/*
 * Registers the share feature in an audio playback feature registry builder;
 * AudioPlaybackSettingsConfigurator passes this object to the playback settings builder's features
 * call.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackFeature
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry

internal object PlaybackFeaturesConfigurator : (AmaliaModuleFeatureRegistry.Builder<AmaliaAudioPlaybackFeature>) -> Unit {

    fun configure(features: AmaliaModuleFeatureRegistry.Builder<AmaliaAudioPlaybackFeature>) {
        // AudioShareFeatureProvider is registered as a function returning Share, not as the
        // feature value itself.
        features
            .feature(AudioShareFeatureProvider)
    }

    override fun invoke(features: AmaliaModuleFeatureRegistry.Builder<AmaliaAudioPlaybackFeature>) {
        configure(features)
    }
}
