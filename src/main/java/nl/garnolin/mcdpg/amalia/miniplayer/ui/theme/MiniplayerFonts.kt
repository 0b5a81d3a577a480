package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import androidx.compose.ui.text.TextStyle as q_2

/**
 * Data class, so two instances are equal only when both text fields are equal.
 */
internal data class MiniplayerFonts(
    val mediaItemTitle: q_2,
    val mediaItemSubtitle: q_2,
)
