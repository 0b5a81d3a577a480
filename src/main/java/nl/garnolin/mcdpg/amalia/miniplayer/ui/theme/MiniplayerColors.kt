/*
 * Compose Color values for each miniplayer part, matching the resource-id fields of
 * MCDPGMiniplayerColors but with no defaults.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import androidx.compose.ui.graphics.Color

data class MiniplayerColors(
    val progressIndicator: Color,
    val progressTrack: Color,
    val playerBackground: Color,
    val mediaItemTitleColor: Color,
    val mediaItemSubtitleColor: Color,
    val iconColor: Color,
)
