/*
 * Resolved theme switch: whether the background image shows.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

internal data class MiniplayerValues(
    val showBackgroundImage: Boolean,
)
