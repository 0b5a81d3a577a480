/*
 * Decides each next video player state as a pure function of the current state and one action.
 * reduce handles release and the config actions, and reducePlayback maps the rest onto the
 * playback state. reduceAdEvent handles ad events, which lets ad and content states hand over to
 * each other. Progress and subtitle cues carry over only between content states that hold them;
 * any other change starts progress at Unknown and cues empty. Player errors become
 * AmaliaExceptions on the way in.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.state

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.google.ads.interactivemedia.v3.api.AdEvent
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoNetworkException
import nl.garnolin.mcdpg.amalia.player.common.exception.AmaliaNetworkExceptionMapper
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerPlaybackState.AdPlayback
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerPlaybackState.Content
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerPlaybackState.Inactive
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerStateAction
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoSubtitleState

/**
 * Works out a video player's next state from its state and an action. A released player stays
 * released; while an ad plays, the ad events lead and the content's player events wait.
 */
public class VideoPlayerStateReducer(
    private val exceptionMapper: AmaliaNetworkExceptionMapper,
) {

    public fun reduce(state: AmaliaVideoPlayerState, action: AmaliaVideoPlayerStateAction): AmaliaVideoPlayerState {
        val playbackState = state.playbackState
        // Returns the same instance, so the state machine sees no change and tells no listener.
        if (playbackState is Inactive.Released) return state
        return when (action) {
            is AmaliaVideoPlayerStateAction.SetPlaybackSpeed ->
                state.copy(configState = state.configState.copy(playbackSpeed = action.speed))
            is AmaliaVideoPlayerStateAction.SetVolume ->
                state.copy(configState = state.configState.copy(volume = action.volume))
            else -> state.copy(playbackState = reducePlayback(playbackState, action))
        }
    }

    private fun reducePlayback(
        state: AmaliaVideoPlayerPlaybackState,
        action: AmaliaVideoPlayerStateAction,
    ): AmaliaVideoPlayerPlaybackState {
        // Ad and inactive states give Unknown; for example, Content.Buffering after an ad ends
        // starts with no progress until a tick arrives.
        val progress = (state as? Content)?.progress ?: AmaliaProgress.Unknown
        // Only the four subtitle states give cues; every other state gives an empty list.
        val cues = (state as? AmaliaVideoSubtitleState)?.subtitleCues.orEmpty()
        return when (action) {
            // Release and Stop apply from any state that is not already released.
            AmaliaVideoPlayerStateAction.Release -> Inactive.Released
            AmaliaVideoPlayerStateAction.Stop -> Inactive.Stopped
            // States that are already paused, completed, errored or inactive are left alone.
            AmaliaVideoPlayerStateAction.Pause -> when (state) {
                is AdPlayback -> AdPlayback.Paused
                is Content.Playing, is Content.Buffering, is Content.Seeking -> Content.Paused(progress, cues)
                else -> state
            }
            is AmaliaVideoPlayerStateAction.Seek -> when (state) {
                is Content.Completed, is Content.Error, is AdPlayback, is Inactive -> state
                is Content -> Content.Seeking(progress.withPosition(action.positionMillis), cues)
            }
            is AmaliaVideoPlayerStateAction.Progress -> {
                // A live tick records Infinite and drops position and duration. Only the four
                // running content states take a tick, so ticks during ads or after the end are
                // lost.
                val newProgress = if (action.live) {
                    AmaliaProgress.Infinite
                } else {
                    AmaliaProgress.Finite(action.position, action.duration, action.bufferedFraction)
                }
                when (state) {
                    is Content.Playing -> state.copy(progress = newProgress)
                    is Content.Paused -> state.copy(progress = newProgress)
                    is Content.Buffering -> state.copy(progress = newProgress)
                    is Content.Seeking -> state.copy(progress = newProgress)
                    else -> state
                }
            }
            is AmaliaVideoPlayerStateAction.PlayerStateChange -> when (state) {
                is AdPlayback, is Content.Error -> state
                else -> when (action.playbackState) {
                    // Buffering reported in a content or inactive state becomes Content.Buffering
                    // with the kept progress and cues.
                    Player.STATE_BUFFERING -> Content.Buffering(progress, cues)
                    // READY also leads out of Stopped or Unstarted into content; for example,
                    // Unstarted with READY and isPlaying gives Content.Playing with Unknown
                    // progress. Other codes, such as idle, leave the state as it is.
                    Player.STATE_READY -> if (action.isPlaying) Content.Playing(progress, cues) else Content.Paused(progress, cues)
                    // Completed keeps the progress but drops the subtitle cues.
                    Player.STATE_ENDED -> Content.Completed(progress)
                    else -> state
                }
            }
            is AmaliaVideoPlayerStateAction.PlayerError -> Content.Error(progress, toAmaliaException(action.error))
            is AmaliaVideoPlayerStateAction.SubtitleCuesChanged -> when (state) {
                is Content.Playing -> state.copy(subtitleCues = action.cues)
                is Content.Paused -> state.copy(subtitleCues = action.cues)
                is Content.Buffering -> state.copy(subtitleCues = action.cues)
                is Content.Seeking -> state.copy(subtitleCues = action.cues)
                else -> state
            }
            is AmaliaVideoPlayerStateAction.AdStateChange -> reduceAdEvent(state, action.event.type, progress)
            // A failed ad gives way to the content.
            is AmaliaVideoPlayerStateAction.AdError -> if (state is AdPlayback) Content.Buffering(progress) else state
            is AmaliaVideoPlayerStateAction.SetPlaybackSpeed, is AmaliaVideoPlayerStateAction.SetVolume -> state
        }
    }

    private fun reduceAdEvent(
        state: AmaliaVideoPlayerPlaybackState,
        type: AdEvent.AdEventType,
        progress: AmaliaProgress,
    ): AmaliaVideoPlayerPlaybackState = when (type) {
        // These move to ad buffering from any playback state, including Completed, Error and
        // Inactive.
        AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED, AdEvent.AdEventType.LOADED -> AdPlayback.Buffering
        AdEvent.AdEventType.STARTED, AdEvent.AdEventType.RESUMED -> AdPlayback.Playing
        AdEvent.AdEventType.PAUSED -> AdPlayback.Paused
        // Only an ad state hands back to content, and the progress is then Unknown, since the
        // state was not a content state.
        AdEvent.AdEventType.CONTENT_RESUME_REQUESTED, AdEvent.AdEventType.ALL_ADS_COMPLETED ->
            if (state is AdPlayback) Content.Buffering(progress) else state
        else -> state
    }

    /**
     * For example, Finite(10_000, 60_000) seeking to 30_000 becomes Finite(30_000, 60_000);
     * Infinite and Unknown come back unchanged.
     */
    private fun AmaliaProgress.withPosition(positionMillis: Long): AmaliaProgress = when (this) {
        is AmaliaProgress.Finite -> copy(position = positionMillis)
        else -> this
    }

    /**
     * A connection that failed or timed out is a network fault; anything else the mapper names.
     */
    private fun toAmaliaException(error: PlaybackException): AmaliaException = when (error.errorCode) {
        // For any other code, the mapper gets the error's cause, or the PlaybackException itself
        // when the cause is null.
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
        -> AmaliaVideoNetworkException()
        else -> exceptionMapper.toAmaliaException(error.cause ?: error, AmaliaNetworkExceptionMapper.Type.Video)
    }
}
