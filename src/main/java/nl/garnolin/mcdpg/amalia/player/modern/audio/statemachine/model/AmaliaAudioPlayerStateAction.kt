package nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model

import androidx.media3.common.PlaybackException
import nl.garnolin.mcdpg.amalia.player.common.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolume

/**
 * What happened to an audio player, as its state machine hears it: a control call, a media3 player
 * event or a progress tick.
 */
public sealed interface AmaliaAudioPlayerStateAction {

    public data object Pause : AmaliaAudioPlayerStateAction

    public data object Stop : AmaliaAudioPlayerStateAction

    public data class Seek(val positionMillis: Long) : AmaliaAudioPlayerStateAction

    public data class SetPlaybackSpeed(val speed: AmaliaPlayerSpeed) : AmaliaAudioPlayerStateAction

    public data class SetVolume(val volume: AmaliaPlayerVolume) : AmaliaAudioPlayerStateAction

    public data class Progress(
        val position: Long,
        val duration: Long,
        val bufferedFraction: Float,
        val live: Boolean,
    ) : AmaliaAudioPlayerStateAction

    /**
     * [playbackState] is media3's Player.STATE_* value.
     */
    public data class PlayerStateChange(val playbackState: Int, val isPlaying: Boolean) : AmaliaAudioPlayerStateAction

    public data class PlayerError(val error: PlaybackException) : AmaliaAudioPlayerStateAction
}
