/*
 * Builds, when this top-level property is first read, a list of Showkase browser entries under
 * "Default Group", one for each value the provider yields. Each entry's id ends with that value's
 * position, so entries from the same provider get distinct ids.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.explore

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import nl.garnolin.mcdpg.amalia.destination.games.preview.ScreenConfigPreviewProvider

/**
 * One preview component of [PreviewHomePageContent] for each config of [ScreenConfigPreviewProvider].
 */
val nldpgmediamcdpgamaliadestinationgamesfeaturehomeexploreDefaultGroupPreviewHomePageContent: List<ShowkaseBrowserComponent> =
    ScreenConfigPreviewProvider()
        .values
        .iterator()
        .asSequence()
        .mapIndexed { index, previewParam ->
            ShowkaseBrowserComponent(
                "nl.garnolin.mcdpg.amalia.destination.games.feature.home.explore_null_DefaultGroup_PreviewHomePageContent_0_null_$index",
                "Default Group",
                "PreviewHomePageContent",
                "",
                {
                    // Runs only when the browser draws this entry, using the provider value
                    // captured for this index.
                    PreviewHomePageContent(previewParam)
                },
                isDefaultStyle = false,
            )
        }.toList()
