/*
 * Supplies MCDPGPodcastDestinationThemeType values as preview parameters by passing the enum's
 * class to the generic enum parameter provider.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview

import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.EnumPreviewParameterProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

internal class PodcastDestinationPreviewThemeProvider : EnumPreviewParameterProvider<MCDPGPodcastDestinationThemeType>(
    MCDPGPodcastDestinationThemeType::class,
)
