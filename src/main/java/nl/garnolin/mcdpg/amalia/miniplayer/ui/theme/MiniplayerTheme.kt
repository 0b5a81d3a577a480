/*
 * Builds the miniplayer's Compose-ready theme from a plain theme data object. The Factory converts
 * each group separately. Numeric dp values become Dp, color resource ids are resolved to colors
 * through the Android context, and the background-image flag and icons pass through unchanged. The
 * four groups are then assembled into one MiniplayerTheme.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

internal data class MiniplayerTheme(
    val dimens: MiniplayerDimens,
    val colors: MiniplayerColors,
    val values: MiniplayerValues,
    val icons: MiniplayerIcons,
) {
    /**
     * Needs a Context because color resource ids can only be turned into colors through its
     * resources.
     */
    class Factory(private val context: Context) {
        // Resolves this color resource id into a Compose color.
        private fun Int.toComposeColor(): Color =
            Color(ContextCompat.getColor(context, this))

        fun create(data: MCDPGMiniplayerThemeData): MiniplayerTheme {
            // Corner radii arrive as plain numbers and are given dp units, e.g. 8 becomes 8.dp.
            val dimens = MiniplayerDimens(
                playerCornerRadius = data.dimens.miniplayerCornerRadiusDp.dp,
                artworkCornerRadius = data.dimens.artworkCornerRadiusDp.dp,
            )

            // Each of the six resource ids is resolved once here; an id with no matching color
            // resource makes getColor throw, so create fails.
            val colors = MiniplayerColors(
                progressIndicator = data.colors.progressIndicatorRes.toComposeColor(),
                progressTrack = data.colors.progressIndicatorTrackRes.toComposeColor(),
                playerBackground = data.colors.playerBackgroundRes.toComposeColor(),
                mediaItemTitleColor = data.colors.mediaItemTitleRes.toComposeColor(),
                mediaItemSubtitleColor = data.colors.mediaItemSubtitleRes.toComposeColor(),
                iconColor = data.colors.iconRes.toComposeColor(),
            )

            val values = MiniplayerValues(
                showBackgroundImage = data.values.showBackgroundImage,
            )

            val icons = MiniplayerIcons(
                play = data.icons.play,
                pause = data.icons.pause,
                close = data.icons.close,
                stop = data.icons.stop,
            )

            return MiniplayerTheme(
                dimens = dimens,
                colors = colors,
                values = values,
                icons = icons,
            )
        }
    }
}
