package nl.garnolin.mcdpg.amalia.player.modern.video.model

import nl.garnolin.mcdpg.amalia.player.common.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolume

/**
 * The settings a video player plays with.
 */
public data class AmaliaVideoPlayerConfigState(
    val volume: AmaliaPlayerVolume = AmaliaPlayerVolume(1F),
    val playbackSpeed: AmaliaPlayerSpeed = AmaliaPlayerSpeed(1F),
)
