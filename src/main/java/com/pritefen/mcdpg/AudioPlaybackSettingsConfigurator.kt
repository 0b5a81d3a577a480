/*
 * Fills the audio playback settings builder with the playback feature registry from
 * PlaybackFeaturesConfigurator and a premium label.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackSettings

internal object AudioPlaybackSettingsConfigurator : (AmaliaAudioPlaybackSettings.Builder) -> Unit {

    fun configure(builder: AmaliaAudioPlaybackSettings.Builder) {
        // The configurator object is passed as the builder lambda, so its invoke adds the share
        // feature.
        builder.features(PlaybackFeaturesConfigurator)
        // app resource id used as the premium label
        builder.premiumLabel = 2131231132
    }

    override fun invoke(builder: AmaliaAudioPlaybackSettings.Builder) {
        configure(builder)
    }
}
