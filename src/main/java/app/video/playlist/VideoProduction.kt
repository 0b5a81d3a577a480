/*
 * Renders a content component by branching on its type string. Video types show a native player
 * that starts muted and without autoplay, "video-playlist" shows a playlist view, and game types
 * embed a game. Any other type shows the type text styled as a compact title, and nothing at all
 * renders when productionId is null.
 */
package app.video.playlist

import androidx.compose.runtime.Composable
import app.compose.compactTeaserTitleTextStyle
import app.game.ui.GameEmbedded
import app.teasers.NativeVideo
import com.dallania.module.network.model.VideoProductionComponent
import androidx.compose.material.Text
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions

@Composable
fun VideoProduction(
    component: VideoProductionComponent,
    onLinkClicked: (String) -> Unit,
    viewPool: MCDPGEmbedViewPool
) {
    component.productionId?.let {
        when (component.type) {
            "video", "video-fox-highlights" -> NativeVideo(
                videoProductionId = it,
                preferredPlaybackOptions = PlaybackOptions(autoPlay = false, autoMute = true),
                viewPool = viewPool
            )

            "video-playlist" -> VideoPlaylist(
                videoProductionId = component.productionId
                    ?: "",
                onLinkClicked = onLinkClicked
            )

            "game-inline", "game-link" -> GameEmbedded(
                id = it,
                onLinkClicked = onLinkClicked
            )

            else -> {
                // A null type reaches this branch and renders as empty text.
                Text(
                    text = component.type ?: "",
                    style = compactTeaserTitleTextStyle()
                )
            }
        }
    }
}
