/*
 * Translates the modern video player's state into the legacy ContentState and Progress objects.
 * toLegacyContentState first picks a ContentState subtype from the playback state. It then fills
 * in the fields every subtype shares: the prepared flag, a media source built by the injected
 * CompatMediaMapper, progress when the player reports any, and volume. toLegacyProgress converts a
 * progress value and copies numbers only for finite content.
 */
package nl.garnolin.mcdpg.amalia.player.compat.mapper

import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.getProgressOrNull
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerState

/**
 * Builds the legacy media source from the playable on every content state mapping.
 */
internal class StateMapper(
    private val mediaMapper: CompatMediaMapper
) {

    fun toLegacyContentState(
        playerState: AmaliaVideoPlayerState,
        playable: AmaliaVideoPlayable
    ): ContentState {
        val playbackState = playerState.playbackState
        // Ad playback and every inactive state become Idle. Paused, playing and seeking all become
        // Ready and differ only by isPlaying, so seeking reports as not playing.
        return when (playbackState) {
            is AmaliaVideoPlayerPlaybackState.AdPlayback -> ContentState.Idle()
            is AmaliaVideoPlayerPlaybackState.Content.Buffering -> ContentState.Buffering()
            is AmaliaVideoPlayerPlaybackState.Content.Completed -> ContentState.Completed()
            is AmaliaVideoPlayerPlaybackState.Content.Error -> ContentState.Error(playbackState.exception)
            is AmaliaVideoPlayerPlaybackState.Content.Paused -> ContentState.Ready().apply { isPlaying = false }
            is AmaliaVideoPlayerPlaybackState.Content.Playing -> ContentState.Ready().apply { isPlaying = true }
            is AmaliaVideoPlayerPlaybackState.Content.Seeking -> ContentState.Ready().apply { isPlaying = false }
            is AmaliaVideoPlayerPlaybackState.Inactive.Unstarted -> ContentState.Idle()
            is AmaliaVideoPlayerPlaybackState.Inactive.Released -> ContentState.Idle()
            is AmaliaVideoPlayerPlaybackState.Inactive.Stopped -> ContentState.Idle()
        }.apply {
            // The prepared flag comes separately from the same playback state. For example,
            // Buffering gives a Buffering state with isPrepared true, while Error gives an Error
            // state with isPrepared false.
            isPrepared = isPrepared(playbackState)
            mediaSource = mediaMapper.toMediaSource(playable)
            // When the player reports no progress, the legacy state keeps its default progress.
            playerState.getProgressOrNull()?.let {
                progress = toLegacyProgress(it)
            }
            // Only the volume value is copied from the config state.
            playerState.configState.let { configState ->
                volume = configState.volume.value
            }
        }
    }

    /**
     * Every branch sets TYPE_CONTENT. Infinite and unknown progress carry no duration, position or
     * buffered fraction.
     */
    fun toLegacyProgress(progress: AmaliaProgress) = when (progress) {
        is AmaliaProgress.Finite -> Progress().apply {
            type = Progress.TYPE_CONTENT
            duration = progress.duration
            position = progress.position
            bufferedProgress = progress.bufferedFraction
            // This is the played fraction computed in floating point. For example, position 30000
            // over duration 120000 gives 0.25.
            this.progress = position.toFloat() / duration
        }
        AmaliaProgress.Infinite -> Progress().apply {
            type = Progress.TYPE_CONTENT
        }
        AmaliaProgress.Unknown -> Progress().apply {
            type = Progress.TYPE_CONTENT
        }
    }

    /**
     * True only for content states other than Error. Ads, inactive and error states count as not
     * prepared.
     */
    private fun isPrepared(playbackState: AmaliaVideoPlayerPlaybackState): Boolean =
        when (playbackState) {
            is AmaliaVideoPlayerPlaybackState.Content.Buffering -> true
            is AmaliaVideoPlayerPlaybackState.Content.Completed -> true
            is AmaliaVideoPlayerPlaybackState.Content.Paused -> true
            is AmaliaVideoPlayerPlaybackState.Content.Seeking -> true
            is AmaliaVideoPlayerPlaybackState.Content.Playing -> true
            is AmaliaVideoPlayerPlaybackState.AdPlayback -> false
            is AmaliaVideoPlayerPlaybackState.Inactive -> false
            is AmaliaVideoPlayerPlaybackState.Content.Error -> false
        }

    /**
     * Applies the same rule to the audio player's states: content states other than Error are
     * prepared.
     */
    private fun isPrepared(playbackState: AmaliaAudioPlayerPlaybackState): Boolean =
        when (playbackState) {
            is AmaliaAudioPlayerPlaybackState.Content.Buffering -> true
            is AmaliaAudioPlayerPlaybackState.Content.Completed -> true
            is AmaliaAudioPlayerPlaybackState.Content.Paused -> true
            is AmaliaAudioPlayerPlaybackState.Content.Seeking -> true
            is AmaliaAudioPlayerPlaybackState.Content.Playing -> true
            is AmaliaAudioPlayerPlaybackState.Inactive -> false
            is AmaliaAudioPlayerPlaybackState.Content.Error -> false
        }

}
