/*
 * Turns the public theme data into internal colors, icons and typography and makes them available
 * to the content. Colors are chosen first, by dark mode, because the typography is built from
 * them. Material components get the material color scheme and typography, while custom code reads
 * the three locals that this function provides.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import nl.garnolin.mcdpg.amalia.common.compose.color.toComposeColor
import nl.garnolin.mcdpg.amalia.common.compose.font.toFontFamily
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationTheme

@Composable
internal fun VideoDestinationTheme(
    themeData: MCDPGVideoDestinationTheme,
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // The dark and light branches differ only in which factory they call, and both get the same
    // primary and secondary colors.
    val colors = when {
        isDarkTheme -> VideoDestinationColors.dark(
            themeData.colors.primary.toComposeColor(),
            themeData.colors.secondary.toComposeColor()
        )
        else -> VideoDestinationColors.light(
            themeData.colors.primary.toComposeColor(),
            themeData.colors.secondary.toComposeColor()
        )
    }

    val icons = VideoDestinationIcons.create(icons = themeData.icons)

    val typography = VideoDestinationTypography.create(
        titleFont = themeData.typography.title.toFontFamily(),
        bodyFont = themeData.typography.body.toFontFamily(),
        colors = colors
    )

    // The content sits inside both wrappers, so it can read MaterialTheme and all three locals.
    MaterialTheme(
        colorScheme = colors.material,
        typography = typography.material
    ) {
        CompositionLocalProvider(
            LocalVideoDestinationColors provides colors,
            LocalVideoDestinationIcons provides icons,
            LocalVideoDestinationTypography provides typography,
        ) {
            content()
        }
    }
}
