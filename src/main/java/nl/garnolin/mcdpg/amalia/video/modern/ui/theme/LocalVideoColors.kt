@file:JvmName("VideoColorsKt")

package nl.garnolin.mcdpg.amalia.video.modern.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * CompositionLocal carrying the resolved [VideoColors] set. Provided
 * by [VideoThemeProvider] based on the active theme.
 */
public val LocalVideoColors: ProvidableCompositionLocal<VideoColors> =
    staticCompositionLocalOf {
        // There is no default. Reading this without a VideoThemeProvider above throws
        // IllegalStateException.
        error("VideoColors not provided")
    }
