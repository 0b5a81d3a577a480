/*
 * Turns Media3 Player callbacks into AmaliaVideoPlayerStateAction values and hands each to
 * onAction, always after the base listener's own handling. Both isPlaying and playbackState
 * changes produce the same PlayerStateChange action. Each such action combines the value from the
 * callback with the other value read from the player at that moment.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.player

import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import nl.garnolin.mcdpg.amalia.player.common.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolume
import nl.garnolin.mcdpg.amalia.player.modern.core.common.AmaliaLoggingMedia3PlayerListener
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerStateAction

internal class VideoPlayerListener(
    private val player: Player,
    private val onAction: (AmaliaVideoPlayerStateAction) -> Unit
) : AmaliaLoggingMedia3PlayerListener() {

    /**
     * isPlaying comes from the callback while playbackState is read live, so the action always
     * carries both current values.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        onAction(
            AmaliaVideoPlayerStateAction.PlayerStateChange(
                playbackState = player.playbackState,
                isPlaying = isPlaying
            )
        )
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        super.onPlaybackParametersChanged(playbackParameters)
        // The raw float speed is wrapped in AmaliaPlayerSpeed before it is sent.
        onAction(AmaliaVideoPlayerStateAction.SetPlaybackSpeed(AmaliaPlayerSpeed(playbackParameters.speed)))
    }

    /**
     * Mirror of onIsPlayingChanged: here playbackState comes from the callback and isPlaying is
     * read from the player.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        onAction(
            AmaliaVideoPlayerStateAction.PlayerStateChange(
                playbackState = playbackState,
                isPlaying = player.isPlaying
            )
        )
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        onAction(AmaliaVideoPlayerStateAction.PlayerError(error))
    }

    override fun onVolumeChanged(volume: Float) {
        super.onVolumeChanged(volume)
        onAction(AmaliaVideoPlayerStateAction.SetVolume(AmaliaPlayerVolume(volume)))
    }

    /**
     * Each cue group replaces the subtitle cues, and an empty cue list is passed through as well.
     */
    override fun onCues(cueGroup: CueGroup) {
        super.onCues(cueGroup)
        onAction(AmaliaVideoPlayerStateAction.SubtitleCuesChanged(cueGroup.cues))
    }

    /**
     * Always true, so the base listener's logging is on for every event of this listener.
     */
    override fun shouldLog(): Boolean = true
}
