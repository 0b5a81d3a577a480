/*
 * Shows the overlay's video area. In an inspection preview it draws a translucent 16:9
 * placeholder; otherwise it embeds a player frame that autoplays the production named by the
 * state. A listener object passes load and completion events up as overlay actions. It also
 * records mute from config changes in remembered state, and that state is read back into the
 * playback options when the intent is rebuilt.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerConfigState
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.model.AmaliaVideoListener
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.AmaliaVideoPlayerFrame
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.AmaliaVideoPlayerFrameConfig
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.VideoOverlayAction
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.VideoOverlayState
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.preview.VideoOverlayPreview
import androidx.compose.ui.platform.LocalInspectionMode

@Composable
private fun PreviewVideoOverlayVideoFrame() {
    VideoOverlayPreview {
    }
}

@Composable
internal fun VideoOverlayVideoPlayer(
    state: VideoOverlayState.PlayerState,
    onAction: (VideoOverlayAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // This is true inside tooling previews, where the real player frame is never built.
    val isInPreview = LocalInspectionMode.current
    // Survives recomposition and starts false, so the first playback is requested unmuted.
    var isMuted by remember { mutableStateOf(false) }

    // A new listener object is created on each recomposition; it captures the current onAction and
    // writes isMuted.
    val listener: AmaliaVideoListener =
        object : AmaliaVideoListener {

            override fun onConfigChanged(config: AmaliaVideoPlayerConfigState) {
                // Only an exact zero counts as muted: volume 0f gives true, 0.01f gives false. A
                // change here triggers recomposition, which rebuilds the intent with the new
                // autoMute.
                isMuted = config.volume.value == 0f
            }

            override fun onVideoLoaded(playable: AmaliaVideoPlayable) {
                onAction(VideoOverlayAction.VideoLoaded(playable = playable))
            }

            override fun onVideoCompleted() {
                onAction(VideoOverlayAction.VideoCompleted)
            }
        }

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        if (isInPreview) {
            // The placeholder takes the player's shape, so a 320dp width gives a 180dp height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratio = 16f / 9f)
                    .background(color = AmaliaColors.black.copy(alpha = 0.25f))
            )
        } else {
            // autoPlay is always true, and autoMute follows the last volume reported through the
            // listener.
            AmaliaVideoPlayerFrame(
                intent = AmaliaVideoIntent.ProductionIdIntent(
                    productionId = state.productionId,
                    playbackOptions = PlaybackOptions(autoPlay = true, autoMute = isMuted),
                    trackingParameters = state.trackingParameters
                ),
                modifier = Modifier.fillMaxWidth(),
                listener = listener,
                config = AmaliaVideoPlayerFrameConfig()
            )
        }
    }
}
