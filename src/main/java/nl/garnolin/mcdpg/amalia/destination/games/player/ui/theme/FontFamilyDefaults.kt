/*
 * Exposes the shared Roboto font family as one default for theme code.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme

import nl.garnolin.mcdpg.amalia.common.compose.font.FontRoboto

/**
 * Default font families.
 */
internal object FontFamilyDefaults {
    val roboto = FontRoboto.fontFamily
}
