/*
 * Provider lambda that yields the Share playback feature each time it is invoked.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackFeature

internal object AudioShareFeatureProvider : () -> AmaliaAudioPlaybackFeature {
    override fun invoke(): AmaliaAudioPlaybackFeature {
        return AmaliaAudioPlaybackFeature.Share
    }
}
