/*
 * Reads the Android Context from LocalContext and hands it, with the theme flag, locale and
 * spacing, to PreviewTheme, passing content as its trailing block; defaults are dark theme, NL and
 * default spacing.
 */
package nl.garnolin.mcdpg.amalia.destination.games.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.AmaliaDestinationSpacing
import nl.garnolin.mcdpg.amalia.model.AmaliaSdkLocale

@Composable
internal fun PreviewRoot(
    isDarkTheme: Boolean = true,
    locale: AmaliaSdkLocale = AmaliaSdkLocale.NL,
    destinationSpacing: AmaliaDestinationSpacing = AmaliaDestinationSpacing(),
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    PreviewTheme(
        context = context,
        isDarkTheme = isDarkTheme,
        locale = locale,
        destinationSpacing = destinationSpacing
    ) { content() }
}
