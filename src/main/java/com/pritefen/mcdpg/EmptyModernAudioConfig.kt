/*
 * Provides a configuration function for the modern player audio settings builder that leaves the
 * builder untouched.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.player.modern.audio.AmaliaPlayerModernAudioSettings

internal class EmptyModernAudioConfig : (AmaliaPlayerModernAudioSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaPlayerModernAudioSettings.Builder) {
        builder.applyModernAudio()
    }

    private fun AmaliaPlayerModernAudioSettings.Builder.applyModernAudio() = apply {
        // Nothing to configure
    }

    companion object {
        /**
         * A single instance is shared because the class has no fields.
         */
        val instance = EmptyModernAudioConfig()
    }
}
