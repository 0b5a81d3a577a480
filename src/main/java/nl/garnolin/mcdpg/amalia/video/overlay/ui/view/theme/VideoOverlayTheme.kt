/*
 * Turns the host's MCDPGVideoOverlayTheme into Compose colours and typography. VideoOverlayTheme
 * provides them through two static composition locals that the overlay components read, so it must
 * wrap any composable that reads them.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui.view.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.color.toComposeColor
import nl.garnolin.mcdpg.amalia.common.compose.font.toFontFamily
import nl.garnolin.mcdpg.amalia.video.overlay.ui.MCDPGVideoOverlayTheme

/**
 * There is no default: reading these without a [VideoOverlayTheme] above throws.
 */
public val LocalVideoOverlayColors: ProvidableCompositionLocal<VideoOverlayColors> =
    staticCompositionLocalOf { error("VideoOverlayColors not provided") }

public val LocalVideoOverlayTypography: ProvidableCompositionLocal<VideoOverlayTypography> =
    staticCompositionLocalOf { error("VideoOverlayTypography not provided") }

/**
 * The text colour is fixed white; only the background and accent come from the host's theme.
 */
@Composable
public fun MCDPGVideoOverlayTheme.getThemeColors(): VideoOverlayColors =
    VideoOverlayColors(
        background = colors.background.toComposeColor(),
        accent = colors.accent.toComposeColor(),
        text = AmaliaColors.white,
    )

/**
 * The brand font becomes the title family and the packaged font the body family, matching create's
 * parameter order.
 */
public fun MCDPGVideoOverlayTheme.getThemeTypography(): VideoOverlayTypography =
    VideoOverlayTypography.create(
        titleFontFamily = fonts.fontFamily.toFontFamily(),
        fontFamily = fonts.packagedFontFamily.toFontFamily(),
    )

@Composable
@Suppress("FunctionNaming")
public fun VideoOverlayTheme(
    colors: VideoOverlayColors,
    typography: VideoOverlayTypography,
    content: @Composable () -> Unit,
) {
    // Because the locals are static, changing a provided value recomposes the whole content, not
    // only its readers.
    CompositionLocalProvider(
        LocalVideoOverlayColors provides colors,
        LocalVideoOverlayTypography provides typography,
    ) {
        content()
    }
}
