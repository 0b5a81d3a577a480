/*
 * Turns a font name into a Compose FontFamily. It prefers a file bundled in the app assets and
 * otherwise requests the name as a downloadable Google font. The asset folder is process-wide
 * state in this object: setFontLocation sets it, and every build reads it.
 */
package leadform2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.googlefonts.Font
import androidx.compose.ui.text.googlefonts.GoogleFont

object FontHelper {

    private var fontLocation: String? = null

    @Composable
    fun buildFontFamily(context: Context, font: String): FontFamily {
        // An unset or empty location falls back to "fonts". The name must appear exactly as a file
        // in that folder, so "Roboto.ttf" loads from "fonts/Roboto.ttf", and any other name goes
        // to the Google font provider.
        return (fontLocation?.takeIf { it.isNotEmpty() } ?: "fonts")
            .let { location ->
                context.assets.list(location)
                    ?.contains(font)
                    .takeIf { it == true }
                    ?.let {
                        assetsFontFamily(location, context, font)
                    }
                    ?: googleFontFamily(font)
            }
    }

    private fun assetsFontFamily(fontLocationsAndroid: String, context: Context, font: String) =
        "$fontLocationsAndroid/$font".let{ path -> FontFamily(Font(path, context.assets)) }

    private fun googleFontFamily(
        font: String,
        googleFontProvider: GoogleFont.Provider = getGoogleFontProvider(),
    ) =
        FontFamily(Font(GoogleFont(font), googleFontProvider))

    fun setFontLocation(fontLocationsAndroid: String) {
        fontLocation = fontLocationsAndroid
    }
}
