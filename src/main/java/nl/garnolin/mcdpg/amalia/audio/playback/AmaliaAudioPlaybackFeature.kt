/*
 * Lists the optional features the audio playback module can enable.
 */
package nl.garnolin.mcdpg.amalia.audio.playback

import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeature

public enum class AmaliaAudioPlaybackFeature : AmaliaModuleFeature {
    Share,
}
