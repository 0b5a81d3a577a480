/*
 * Wraps content in a MaterialTheme whose colour scheme comes from themeData. It then provides the
 * theme data, premium label style, string provider, spacing and locale as composition locals, so
 * any composable inside can read them without parameters.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import java.util.Locale
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.locale.LocalLocaleProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.AmaliaDestinationSpacing
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.LocalDestinationSpacing
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.premiumlabel.LocalPremiumLabelStyle
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.premiumlabel.PremiumLabelStyle

@Composable
internal fun Theme(
    themeData: ThemeData,
    premiumLabelStyle: PremiumLabelStyle,
    stringProvider: StringProvider,
    destinationSpacing: AmaliaDestinationSpacing,
    locale: Locale,
    content: @Composable () -> Unit,
) {
    // Converting the destination colours lets Material3 components inside content use the same
    // palette as the custom theme data.
    MaterialTheme(colorScheme = themeData.colors.toMaterialColorScheme()) {
        // These locals are provided inside MaterialTheme, so content sees both the Material scheme
        // and these values.
        CompositionLocalProvider(
            LocalPodcastDestinationTheme provides themeData,
            LocalPremiumLabelStyle provides premiumLabelStyle,
            LocalStringProvider provides stringProvider,
            LocalDestinationSpacing provides destinationSpacing,
            LocalLocaleProvider provides locale,
        ) {
            content()
        }
    }
}
