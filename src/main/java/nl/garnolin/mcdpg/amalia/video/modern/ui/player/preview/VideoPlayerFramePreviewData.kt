/*
 * Builds fixed VideoPlayerFrameState values for previews: completed and idle states that both wrap
 * PreviewVideoPlayable, and an error state with literal text.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.preview

import nl.garnolin.mcdpg.amalia.model.Recommendations
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.VideoPlayerFrameState
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.PreviewVideoPlayable

internal fun getPreviewVideoFrameCompletedState(): VideoPlayerFrameState.ContentState.CompletedState {
    // Built with Recommendations' default constructor arguments, so no list is passed in here.
    val recommendations = Recommendations()
    return VideoPlayerFrameState.ContentState.CompletedState(
        playable = PreviewVideoPlayable,
        recommendations = recommendations
    )
}

internal fun getPreviewVideoFrameErrorState(): VideoPlayerFrameState.ErrorState {
    // The message and reference are literals, so every call carries the same text.
    return VideoPlayerFrameState.ErrorState(
        message = "An error occurred",
        reference = "1234"
    )
}

internal fun getPreviewVideoViewIdleState(): VideoPlayerFrameState.ContentState.IdleState {
    return VideoPlayerFrameState.ContentState.IdleState(
        playable = PreviewVideoPlayable
    )
}
