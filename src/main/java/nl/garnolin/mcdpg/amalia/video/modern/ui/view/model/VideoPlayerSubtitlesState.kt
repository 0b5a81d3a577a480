package nl.garnolin.mcdpg.amalia.video.modern.ui.view.model

import com.google.common.collect.A_2

/**
 * Determines the state of subtitles to show in the video composable.
 */
public sealed interface VideoPlayerSubtitlesState {

    /**
     * Subtitles should be displayed.
     * @property cues The [A_2] containing the subtitles text.
     */
    public data class Visible(
        public val cues: A_2,
    ) : VideoPlayerSubtitlesState

    /**
     * Subtitles should be hidden.
     */
    public data object Hidden : VideoPlayerSubtitlesState
}
