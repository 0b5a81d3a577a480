/*
 * Describes overlay theming as raw Android color and drawable resource ids. The defaults are a
 * white toolbar, black close and share icons, and this module's close and share drawables.
 * GameOverlayThemeProvider later resolves them.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.theme

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import nl.garnolin.mcdpg.amalia.game.overlay.R

data class MCDPGGameOverlayThemeData(
    val colors: Colors = Colors(),
    val icons: Icons = Icons()
) {
    data class Colors(
        @ColorRes val toolbarBackgroundRes: Int = R.color.white,
        @ColorRes val closeIconRes: Int = R.color.black,
        @ColorRes val shareIconRes: Int = R.color.black
    )

    data class Icons(
        @DrawableRes val closeIconRes: Int = R.drawable.mcdpg_ic_close,
        @DrawableRes val shareIconRes: Int = R.drawable.mcdpg_ic_share
    )
}
