/*
 * Lists every input the video state reducer takes: control calls, media3 player and subtitle
 * events, ad events and progress ticks. The state machine's onAction hands each one to the
 * reducer, and only the speed and volume actions touch the config state.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.model

import androidx.media3.common.PlaybackException
import androidx.media3.common.text.Cue
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import nl.garnolin.mcdpg.amalia.player.common.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolume

/**
 * What happened to a video player, as its state machine hears it: a control call, a media3 player
 * event, an ad event or a progress tick.
 */
public sealed interface AmaliaVideoPlayerStateAction {

    public data object Pause : AmaliaVideoPlayerStateAction

    public data object Stop : AmaliaVideoPlayerStateAction

    public data object Release : AmaliaVideoPlayerStateAction

    /**
     * Only moves the position of a finite progress; live or unknown progress stays as it is.
     */
    public data class Seek(val positionMillis: Long) : AmaliaVideoPlayerStateAction

    public data class SetPlaybackSpeed(val speed: AmaliaPlayerSpeed) : AmaliaVideoPlayerStateAction

    public data class SetVolume(val volume: AmaliaPlayerVolume) : AmaliaVideoPlayerStateAction

    /**
     * When live is true the reducer ignores position, duration and buffer and records the progress
     * as infinite.
     */
    public data class Progress(
        val position: Long,
        val duration: Long,
        val bufferedFraction: Float,
        val live: Boolean,
    ) : AmaliaVideoPlayerStateAction

    /**
     * [playbackState] is media3's Player.STATE_* value.
     */
    public data class PlayerStateChange(val playbackState: Int, val isPlaying: Boolean) : AmaliaVideoPlayerStateAction

    public data class PlayerError(val error: PlaybackException) : AmaliaVideoPlayerStateAction

    public data class SubtitleCuesChanged(val cues: List<Cue>) : AmaliaVideoPlayerStateAction

    public data class AdStateChange(val event: AdEvent) : AmaliaVideoPlayerStateAction

    /**
     * Ends ad playback only while an ad state is current; otherwise it changes nothing.
     */
    public data class AdError(val event: AdErrorEvent) : AmaliaVideoPlayerStateAction
}
