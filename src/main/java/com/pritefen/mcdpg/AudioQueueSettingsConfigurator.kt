/*
 * Configures audio queue settings by giving the builder's features call
 * AudioQueueFeaturesConfigurator, which registers the auto-play-next feature.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueSettings

internal object AudioQueueSettingsConfigurator : (AmaliaAudioQueueSettings.Builder) -> Unit {

    fun configure(builder: AmaliaAudioQueueSettings.Builder) {
        builder.features(AudioQueueFeaturesConfigurator)
    }

    override fun invoke(builder: AmaliaAudioQueueSettings.Builder) {
        configure(builder)
    }
}
