package nl.garnolin.mcdpg.amalia.video.modern.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import nl.garnolin.mcdpg.amalia.common.compose.color.toComposeColor
import nl.garnolin.mcdpg.amalia.common.compose.font.toFontFamily
import nl.garnolin.mcdpg.amalia.video.modern.ui.MCDPGVideoThemeData

/**
 * Wraps the supplied [content] with [LocalVideoColors] and
 * [LocalVideoTypography].
 *
 * The `primary` / `onPrimary` colours are taken directly from
 * [MCDPGVideoThemeData.colors]; the typography is built from the
 * theme's font.
 */
@Composable
@Suppress("FunctionNaming")
public fun VideoThemeProvider(
    theme: MCDPGVideoThemeData,
    content: @Composable () -> Unit,
) {
    // This is rebuilt on every recomposition. VideoColors is a data class, so the same theme
    // colours give equal values.
    val colors = VideoColors.create(
        primary = theme.colors.primary.toComposeColor(),
        onPrimary = theme.colors.onPrimary.toComposeColor(),
    )
    val typography = VideoTypography.create(
        fontFamily = theme.typography.font.toFontFamily(),
    )

    CompositionLocalProvider(
        LocalVideoColors provides colors,
        LocalVideoTypography provides typography,
    ) {
        // content must run inside the provider block so that LocalVideoColors and
        // LocalVideoTypography resolve instead of throwing.
        content()
    }
}
