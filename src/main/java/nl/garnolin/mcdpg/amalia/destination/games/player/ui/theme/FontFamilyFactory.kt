/*
 * Builds a Compose font family from an optional font resource id, falling back to the supplied
 * default when the id is null.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

internal class FontFamilyFactory {
    fun create(fontRes: Int?, default: FontFamily): FontFamily {
        return fontRes?.let { FontFamily(Font(it)) } ?: default
    }
}
