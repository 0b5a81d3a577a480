package nl.garnolin.mcdpg.amalia.video.modern.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * CompositionLocal carrying the [VideoTypography] set, provided by [VideoThemeProvider].
 */
public val LocalVideoTypography: ProvidableCompositionLocal<VideoTypography> =
    staticCompositionLocalOf {
        // Like LocalVideoColors, there is no default outside a VideoThemeProvider.
        error("VideoTypography not provided")
    }
