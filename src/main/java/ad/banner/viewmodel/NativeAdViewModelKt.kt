/*
 * Turns a model color into a Compose color, taking the dark or light string by system theme.
 */
package ad.banner.viewmodel

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import be.pellatix.advertising.banner.privivan.model.Color as NativeAdColor

@Composable
internal fun buildColor(color: NativeAdColor): Color {
    val parsedColor = if (isSystemInDarkTheme()) {
        color.dark
    } else {
        color.light
    }

    // parseColor throws IllegalArgumentException for strings it cannot read, such as "#12345", and
    // those cases fall back to gray.
    return try {
        Color(android.graphics.Color.parseColor(parsedColor))
    } catch (e: IllegalArgumentException) {
        Color.Gray
    }
}
