/*
 * Wraps preview content in the providers the video destination UI reads from composition, so a
 * composable can render on its own. It builds a fixed feature set, a string provider for the
 * locale, a Roboto font list and a red theme. It then nests the string local, device size and
 * info, feature registry, column count and theme providers, composing the content innermost so
 * every provided value is in scope. Locale and dark mode are the only inputs a caller can change.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.preview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb

import nl.garnolin.mcdpg.amalia.assets.strings.AmaliaStringProviderFactory
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceInfoProvider
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceSizeProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationFeature
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationTheme
import nl.garnolin.mcdpg.amalia.destination.video.ui.R
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.VideoDestinationColumnCountProvider
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.VideoDestinationFeatureProvider
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.VideoDestinationTheme
import nl.garnolin.mcdpg.amalia.model.AmaliaSdkLocale
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont

@Composable
fun VideoDestinationPreview(
    locale: AmaliaSdkLocale = AmaliaSdkLocale.NL,
    isDarkTheme: Boolean = true,
    content: @Composable () -> Unit
) {
    // Three features are switched on, and any feature not in this set stays off in the registry
    // for every preview.
    val enabledFeatures = setOf(
        MCDPGVideoDestinationFeature.LIVE_SPORT,
        MCDPGVideoDestinationFeature.FAVOURITES,
        MCDPGVideoDestinationFeature.PUSH_NOTIFICATIONS
    )
    val featureRegistry = AmaliaModuleFeatureRegistry(enabledFeatures)
    // Keyed on locale, so the provider is rebuilt only when the locale changes, while the set and
    // registry above are recreated on each recomposition.
    val stringsProvider = remember(locale) { AmaliaStringProviderFactory().createFromLocale(locale) }
    // Six Roboto weights from thin to black, each wrapped as a font resource.
    val fonts = listOf(
        R.font.roboto_thin,
        R.font.roboto_light,
        R.font.roboto_regular,
        R.font.roboto_medium,
        R.font.roboto_bold,
        R.font.roboto_black
    ).map { AmaliaModuleSettingsFont.Resource(it) }
    // The same list backs both font families of the typography.
    val typography = MCDPGVideoDestinationTheme.Typography(
        AmaliaModuleSettingsFont.Family(fonts),
        AmaliaModuleSettingsFont.Family(fonts)
    )
    // Both color slots get the same red, converted to an ARGB int by toArgb, and the icons slot
    // holds a single drawable.
    val theme = MCDPGVideoDestinationTheme(
        MCDPGVideoDestinationTheme.Colors(
            AmaliaModuleSettingsColor.Literal(AmaliaColors.Red.toArgb()),
            AmaliaModuleSettingsColor.Literal(AmaliaColors.Red.toArgb())
        ),
        MCDPGVideoDestinationTheme.Icons(
            R.drawable.mcdpg_drawable_null
        ),
        typography
    )
    CompositionLocalProvider(LocalStringProvider provides stringsProvider) {
        AmaliaDeviceSizeProvider {
            AmaliaDeviceInfoProvider {
                VideoDestinationFeatureProvider(featureRegistry) {
                    VideoDestinationColumnCountProvider {
                        VideoDestinationTheme(
                            theme,
                            isDarkTheme
                        ) {
                            content()
                        }
                    }
                }
            }
        }
    }
}
