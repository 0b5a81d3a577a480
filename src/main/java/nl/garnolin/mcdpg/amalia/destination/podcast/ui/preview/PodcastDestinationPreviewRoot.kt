/*
 * Wraps preview content in a device-size provider, then a device-info provider, then the podcast
 * preview theme, so that content composed inside sees all three. The defaults are the Light theme,
 * the NL locale and default spacing, so most previews can pass only their content.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview

import androidx.compose.runtime.Composable

import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceInfoProvider
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceSizeProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.AmaliaDestinationSpacing
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType
import nl.garnolin.mcdpg.amalia.model.AmaliaSdkLocale

@Composable
internal fun PodcastDestinationPreviewRoot(
    themeType: MCDPGPodcastDestinationThemeType = MCDPGPodcastDestinationThemeType.Light,
    locale: AmaliaSdkLocale = AmaliaSdkLocale.NL,
    destinationSpacing: AmaliaDestinationSpacing = AmaliaDestinationSpacing(),
    content: @Composable () -> Unit,
) {
    AmaliaDeviceSizeProvider {
        AmaliaDeviceInfoProvider {
            PodcastDestinationPreviewTheme(
                themeType = themeType,
                locale = locale,
                destinationSpacing = destinationSpacing,
            ) {
                content()
            }
        }
    }
}
