/*
 * Models a video player's playback as a closed tree of three groups, so a when over it must handle
 * inactive, ad and content states. Only content states carry progress, and only the buffering,
 * playing, paused and seeking ones carry subtitle cues. VideoPlayerStateReducer reads both from
 * the current state and drops them when it moves to a state that lacks them.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.model

import androidx.media3.common.text.Cue
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgressPlaybackState

/**
 * What a video player is doing: nothing (not started, stopped or released), playing an ad, or
 * playing the content at a progress.
 */
public sealed interface AmaliaVideoPlayerPlaybackState : AmaliaPlayerPlaybackState {

    public sealed interface Inactive : AmaliaVideoPlayerPlaybackState {
        public data object Unstarted : Inactive

        public data object Stopped : Inactive

        public data object Released : Inactive
    }

    /**
     * Ad states hold no progress, so returning to content after an ad starts from
     * AmaliaProgress.Unknown until the next progress tick.
     */
    public sealed interface AdPlayback : AmaliaVideoPlayerPlaybackState {
        public data object Buffering : AdPlayback

        public data object Playing : AdPlayback

        public data object Paused : AdPlayback
    }

    public sealed interface Content : AmaliaVideoPlayerPlaybackState, AmaliaProgressPlaybackState {

        public data class Buffering(
            override val progress: AmaliaProgress,
            override val subtitleCues: List<Cue> = emptyList(),
        ) : Content, AmaliaVideoSubtitleState

        public data class Playing(
            override val progress: AmaliaProgress,
            override val subtitleCues: List<Cue> = emptyList(),
        ) : Content, AmaliaVideoSubtitleState

        public data class Paused(
            override val progress: AmaliaProgress,
            override val subtitleCues: List<Cue> = emptyList(),
        ) : Content, AmaliaVideoSubtitleState

        public data class Seeking(
            override val progress: AmaliaProgress,
            override val subtitleCues: List<Cue> = emptyList(),
        ) : Content, AmaliaVideoSubtitleState

        /**
         * Carries no cues, so reaching the end clears any subtitles on screen.
         */
        public data class Completed(override val progress: AmaliaProgress) : Content

        /**
         * Reached from any state but Released when the player reports an error, and later player
         * state changes leave it as it is.
         */
        public data class Error(override val progress: AmaliaProgress, val exception: AmaliaException) : Content
    }
}

/**
 * A playback state that shows subtitles: the cues on screen now.
 */
public interface AmaliaVideoSubtitleState {
    public val subtitleCues: List<Cue>
}
