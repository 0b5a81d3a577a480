/*
 * Holds a fully resolved overlay theme. The toolbar and skeleton colors are ready-to-use Compose
 * colors, and the close and share icons are given as drawable resource ids.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.theme

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class GameOverlayTheme(
    val colors: Colors,
    val icons: Icons
) {
    data class Colors(
        val toolbar: Toolbar,
        val skeleton: Skeleton
    ) {
        data class Toolbar(
            val background: Color,
            val closeIcon: Color,
            val shareIcon: Color
        )

        data class Skeleton(
            val background: Color,
            val highlight: Color
        )
    }

    /**
     * Icons stay as drawable resource ids rather than loaded images.
     */
    data class Icons(
        @DrawableRes val closeIconRes: Int,
        @DrawableRes val shareIconRes: Int
    )
}
