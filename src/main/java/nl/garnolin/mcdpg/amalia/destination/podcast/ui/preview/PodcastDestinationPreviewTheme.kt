/*
 * Builds a podcast Theme for previews from a theme type, an SDK locale and a spacing value. It
 * creates a string provider for the locale, fixes both brand colours to one value, and uses
 * default premium-label styling.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

import java.util.Locale

import nl.garnolin.mcdpg.amalia.assets.strings.AmaliaStringProviderFactory
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.AmaliaDestinationSpacing
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.Theme
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.ThemeProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.premiumlabel.PremiumLabelStyleProvider
import nl.garnolin.mcdpg.amalia.model.AmaliaSdkLocale

@Composable
internal fun PodcastDestinationPreviewTheme(
    themeType: MCDPGPodcastDestinationThemeType,
    locale: AmaliaSdkLocale,
    destinationSpacing: AmaliaDestinationSpacing,
    content: @Composable () -> Unit,
) {
    // The factory is remembered with no keys, so it is created once per composition.
    val stringProviderFactory = remember { AmaliaStringProviderFactory() }
    // Keyed on locale, so the string provider is only rebuilt when the locale changes, for example
    // when a preview moves from NL to another locale.
    val stringProvider = remember(locale) { stringProviderFactory.createFromLocale(locale) }
    // Opaque red (ARGB 0xFFFF0000) is used for both primary and secondary colours in previews.
    val color = Color(0xFFFF0000)

    Theme(
        themeData = ThemeProvider.createThemeData(
            themeType = themeType,
            primaryColor = color,
            secondaryColor = color,
        ),
        premiumLabelStyle = PremiumLabelStyleProvider.create(),
        stringProvider = stringProvider,
        destinationSpacing = destinationSpacing,
        locale = Locale(locale.language),
    ) {
        content()
    }
}
