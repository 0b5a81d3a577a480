/*
 * Player and artwork corner radii as Compose Dp values, with no defaults.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import androidx.compose.ui.unit.Dp

data class MiniplayerDimens(
    val playerCornerRadius: Dp,
    val artworkCornerRadius: Dp,
)
