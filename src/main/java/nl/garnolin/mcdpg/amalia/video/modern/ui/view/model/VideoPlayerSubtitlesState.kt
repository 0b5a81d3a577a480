package nl.garnolin.mcdpg.amalia.video.modern.ui.view.model

import androidx.media3.common.text.Cue

/**
 * Determines the state of subtitles to show in the video composable.
 */
public sealed interface VideoPlayerSubtitlesState {

    /**
     * Subtitles should be displayed.
     * @property cues The [Cue]s holding the subtitles text.
     */
    public data class Visible(
        public val cues: List<Cue>,
    ) : VideoPlayerSubtitlesState

    /**
     * Subtitles should be hidden.
     */
    public data object Hidden : VideoPlayerSubtitlesState
}
