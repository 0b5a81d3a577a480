/*
 * Turns an optional font resource id into a FontFamily that holds only that one font, and returns
 * the given default family unchanged when the id is null.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.toFontFamily

class FontFamilyFactory {

    fun create(
        fontRes: Int?,
        default: FontFamily
    ): FontFamily {
        return fontRes?.let {
            Font(fontRes).toFontFamily()
        } ?: default
    }
}
