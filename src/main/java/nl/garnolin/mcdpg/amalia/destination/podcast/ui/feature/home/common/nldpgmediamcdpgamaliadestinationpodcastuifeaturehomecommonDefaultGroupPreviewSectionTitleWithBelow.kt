/*
 * Builds the browser entries for PreviewSectionTitleWithBelow, one entry for each theme type the
 * preview provider yields. Each entry renders the preview with its own theme type.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewThemeProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

/**
 * The index appended to componentKey keeps the keys distinct across theme types. Entries follow
 * the order of the provider's values.
 */
val nldpgmediamcdpgamaliadestinationpodcastuifeaturehomecommonDefaultGroupPreviewSectionTitleWithBelow: List<ShowkaseBrowserComponent> =
    PodcastDestinationPreviewThemeProvider()
        .values
        .iterator()
        .asSequence()
        .mapIndexed { index: Int, previewParam: MCDPGPodcastDestinationThemeType ->
            ShowkaseBrowserComponent(
                componentKey = "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common_null_DefaultGroup_PreviewSectionTitleWithBelow_0_null_$index",
                group = "Default Group",
                componentName = "PreviewSectionTitleWithBelow",
                componentKDoc = "",
                component = { PreviewSectionTitleWithBelow(previewParam) },
                isDefaultStyle = false,
            )
        }.toList()
