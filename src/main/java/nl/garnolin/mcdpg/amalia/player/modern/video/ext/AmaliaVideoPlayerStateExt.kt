/*
 * Classifies a video player's state as paused-or-stopped, playing or buffering by checking the
 * playback state subtype, covering both ad and content playback. An inactive stopped state counts
 * as paused-or-stopped, but never as playing or buffering.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.ext

import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoSubtitleState

internal val AmaliaVideoPlayerState.isPausedOrStopped
    get() =
        playbackState is AmaliaVideoPlayerPlaybackState.AdPlayback.Paused ||
            playbackState is AmaliaVideoPlayerPlaybackState.Content.Paused ||
            playbackState is AmaliaVideoPlayerPlaybackState.Inactive.Stopped

internal val AmaliaVideoPlayerState.isPlaying
    get() =
        playbackState is AmaliaVideoPlayerPlaybackState.AdPlayback.Playing ||
            playbackState is AmaliaVideoPlayerPlaybackState.Content.Playing

internal val AmaliaVideoPlayerState.subtitleCuesOrNull get() = playbackState.subtitleCuesOrNull

/**
 * Only playback states that also implement AmaliaVideoSubtitleState carry cues; every other state
 * yields null, so callers must handle missing subtitles.
 */
internal val AmaliaVideoPlayerPlaybackState.subtitleCuesOrNull
    get() =
        when (this) {
            is AmaliaVideoSubtitleState -> subtitleCues
            else -> null
        }

internal val AmaliaVideoPlayerState.isBuffering
    get() =
        playbackState is AmaliaVideoPlayerPlaybackState.AdPlayback.Buffering ||
            playbackState is AmaliaVideoPlayerPlaybackState.Content.Buffering
