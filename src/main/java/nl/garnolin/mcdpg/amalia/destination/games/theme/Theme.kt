package nl.garnolin.mcdpg.amalia.destination.games.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.AmaliaDestinationSpacing
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.LocalDestinationSpacing
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.ThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.material.toMaterialColorScheme
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.material.toMaterialTypography

/**
 * Wrapper around [MaterialTheme] for the Games experience. Additionally provides these [CompositionLocal] values
 * to the wrapped content:
 *  - [LocalThemeData]
 *  - [LocalStringProvider]
 *  - [LocalDestinationSpacing]
 *
 * @param themeData contains all data necessary to build an Amalia Games theme.
 * @param stringProvider is provided to the content through [LocalStringProvider].
 * @param destinationSpacing is provided to the content through [LocalDestinationSpacing].
 * @param content composable content that should be wrapped as a [MaterialTheme] content.
 */
@Composable
fun Theme(
    themeData: ThemeData,
    stringProvider: StringProvider,
    destinationSpacing: AmaliaDestinationSpacing,
    content: @Composable () -> Unit
) {
    // Colors and typography are converted from themeData on every call, so Material components
    // always match the ThemeData given to the content.
    MaterialTheme(
        colorScheme = themeData.material.colors.toMaterialColorScheme(),
        typography = themeData.material.typography.toMaterialTypography()
    ) {
        // Nested inside MaterialTheme so the content sees the Material values and these locals
        // through one wrapper.
        CompositionLocalProvider(
            LocalThemeData provides themeData,
            LocalStringProvider provides stringProvider,
            LocalDestinationSpacing provides destinationSpacing
        ) {
            // Only content composed here can read LocalThemeData; read outside this wrapper, it
            // throws.
            content()
        }
    }
}
