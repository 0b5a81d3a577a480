package nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model

import nl.garnolin.mcdpg.amalia.player.common.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolume

/**
 * The settings an audio player plays with.
 */
public data class AmaliaAudioPlayerConfigState(
    val speed: AmaliaPlayerSpeed = AmaliaPlayerSpeed(1F),
    val volume: AmaliaPlayerVolume = AmaliaPlayerVolume(1F),
)
