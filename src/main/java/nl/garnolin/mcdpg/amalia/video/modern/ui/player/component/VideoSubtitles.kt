/*
 * Shows subtitle cues in an embedded media3 SubtitleView, but only while the subtitles state is
 * Visible.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.SubtitleView
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.VideoPlayerSubtitlesState

@Composable
fun VideoSubtitles(
    state: VideoPlayerSubtitlesState,
    modifier: Modifier = Modifier,
) {
    // For any other state nothing is emitted, so the view leaves the composition.
    if (state is VideoPlayerSubtitlesState.Visible) {
        AndroidView(
            factory = { context ->
                SubtitleView(context).apply {
                    this.setUserDefaultStyle()
                    this.setUserDefaultTextSize()
                }
            },
            modifier = modifier,
            update = { view ->
                view.setCues(state.cues)
            },
        )
    }
}
