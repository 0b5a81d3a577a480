/*
 * Builds a list with one entry per value from ScreenConfigPreviewProvider, in the provider's
 * order; each entry pairs an identifier ending in the value's zero-based index with a composable
 * that renders PreviewBundlePageContent for that value, so three configs give suffixes 0, 1 and 2.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

import I5.b_2
import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.destination.games.preview.ScreenConfigPreviewProvider

// One preview entry per screen configuration, keyed by its index.
val nldpgmediamcdpgamaliadestinationgamesfeaturebundleDefaultGroupPreviewBundlePageContent: List<b_2> =
    ScreenConfigPreviewProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
        b_2(
            "nl.garnolin.mcdpg.amalia.destination.games.feature.bundle_null_DefaultGroup_PreviewBundlePageContent_0_null_$index",
            "Default Group",
            "PreviewBundlePageContent",
            "",
            @Composable {
                PreviewBundlePageContent(previewParam)
            },
            null,
            false,
        )
    }.toList()
