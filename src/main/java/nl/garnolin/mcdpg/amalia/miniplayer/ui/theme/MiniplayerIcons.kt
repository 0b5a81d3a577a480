/*
 * Drawable resource ids for the miniplayer's play, pause, close and stop buttons.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import androidx.annotation.DrawableRes

internal data class MiniplayerIcons(
    @DrawableRes val play: Int,
    @DrawableRes val pause: Int,
    @DrawableRes val close: Int,
    @DrawableRes val stop: Int,
)
