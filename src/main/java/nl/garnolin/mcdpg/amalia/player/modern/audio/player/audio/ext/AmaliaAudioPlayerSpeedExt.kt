package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.ext

import nl.garnolin.mcdpg.amalia.player.common.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.AmaliaAudioPlayer

/**
 * The speeds that the speed button steps through, slowest first.
 */
private val playbackSpeeds = listOf(0.75F, 1F, 1.25F, 1.5F, 1.75F, 2F).map(::AmaliaPlayerSpeed)

/**
 * Steps to the next faster speed of [playbackSpeeds], and from the fastest (or a speed not in the
 * list) back to the slowest.
 */
public fun AmaliaAudioPlayer.setNextPlaybackSpeed() {
    val index = playbackSpeeds.indexOf(state.playerConfigState.speed)
    setPlaybackSpeed(playbackSpeeds.getOrElse(index + 1) { playbackSpeeds.first() })
}
