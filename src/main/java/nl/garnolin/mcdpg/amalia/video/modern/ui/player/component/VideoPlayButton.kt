/*
 * Shows the shared play button styled for the current player skin. The skin is read once from a
 * composition local, then three when expressions pick icons, corner radii and size from it.
 * Colours come from properties on the skin itself.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.component

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButton
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonDefaults
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonRadii
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.video.modern.ui.R
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.skin.VideoPlayerSkin
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.skin.LocalVideoPlayerSkin

@Composable
internal fun VideoPlayButton(
    state: AmaliaPlayButtonState,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    val skin = LocalVideoPlayerSkin.current
    // These when expressions have no else branch, so each must cover every skin type; a new skin
    // type needs a branch in all three.
    val icons = when (skin) {
        is VideoPlayerSkin.BrandSkin -> {
            AmaliaPlayButtonDefaults.icons(
                pause = R.drawable.mcdpg_ic_pause, play = R.drawable.mcdpg_ic_play,
            )
        }
        is VideoPlayerSkin.ZiggoSkin -> {
            AmaliaPlayButtonDefaults.icons(
                pause = R.drawable.mcdpg_ic_ziggo_pause_orange,
                play = R.drawable.mcdpg_ic_ziggo_play_orange,
            )
        }
    }

    val radii = when (skin) {
        is VideoPlayerSkin.BrandSkin -> {
            // CornerSize(100) is a percentage, so the button stays fully round in every state.
            AmaliaPlayButtonRadii(CornerSize(100))
        }
        is VideoPlayerSkin.ZiggoSkin -> {
            // A fixed 6dp corner gives this skin a rounded square instead of a circle.
            AmaliaPlayButtonRadii(
                CornerSize(6.dp),
            )
        }
    }

    // For example, the brand skin gives a 50dp button and the Ziggo skin a 65dp one, applied after
    // any size in the caller's modifier.
    val size = when (skin){
        is VideoPlayerSkin.BrandSkin -> {
            50.dp
        }
        is VideoPlayerSkin.ZiggoSkin -> {
            65.dp
        }
    }

    // A null onClick disables the button, and the wrapper lambda then does nothing even if it is
    // invoked.
    AmaliaPlayButton(
        state = state,
        modifier = modifier.size(size),
        enabled = onClick != null,
        onClick = { onClick?.invoke() },
        colors = AmaliaPlayButtonDefaults.colors(
            containerColor = skin.playButtonColor,
            contentColor = skin.playButtonIconColor
        ),
        icons = icons,
        radii = radii,
    )
}
