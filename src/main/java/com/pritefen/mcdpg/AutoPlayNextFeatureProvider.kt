/*
 * Provider lambda that yields the AutoPlayNext queue feature; AudioQueueFeaturesConfigurator
 * registers it.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueFeature

internal object AutoPlayNextFeatureProvider : () -> AmaliaAudioQueueFeature {
    override fun invoke(): AmaliaAudioQueueFeature {
        return AmaliaAudioQueueFeature.AutoPlayNext
    }
}
