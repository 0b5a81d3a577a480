/*
 * Adds the auto-play-next feature to an audio queue feature registry builder;
 * AudioQueueSettingsConfigurator hands this object to the queue settings builder.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueFeature
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry

internal object AudioQueueFeaturesConfigurator : (AmaliaModuleFeatureRegistry.Builder<AmaliaAudioQueueFeature>) -> Unit {

    fun configure(features: AmaliaModuleFeatureRegistry.Builder<AmaliaAudioQueueFeature>) {
        // A function that yields AutoPlayNext when invoked is registered here, not the feature
        // value itself.
        features
            .feature(AutoPlayNextFeatureProvider)
    }

    override fun invoke(features: AmaliaModuleFeatureRegistry.Builder<AmaliaAudioQueueFeature>) {
        configure(features)
    }
}
