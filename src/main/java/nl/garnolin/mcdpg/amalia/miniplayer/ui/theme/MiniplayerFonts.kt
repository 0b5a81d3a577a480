/*
 * Groups the two text styles used for a media item's title and subtitle.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import androidx.compose.ui.text.TextStyle

internal data class MiniplayerFonts(
    val mediaItemTitle: TextStyle,
    val mediaItemSubtitle: TextStyle,
)
