/*
 * Builds a list when this file's top-level property is initialized, with one b entry for each
 * value that PodcastDestinationPreviewThemeProvider supplies. Each entry carries an id ending in
 * its index, the group "Default Group", the name "PreviewSectionTitle" and a composable lambda.
 * That lambda renders PreviewSectionTitle with the entry's own provider value.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common

import I5.b
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewThemeProvider

/**
 * mapIndexed pairs each provider value with its position, so the ids stay distinct. For example,
 * with three values the ids end in _null_0, _null_1 and _null_2. toList runs the sequence eagerly,
 * so the provider's values are iterated once, here.
 */
internal val nldpgmediamcdpgamaliadestinationpodcastuifeaturehomecommonDefaultGroupPreviewSectionTitle: List<b> =
    PodcastDestinationPreviewThemeProvider().values.iterator().asSequence().mapIndexed { uiIndex, previewParam ->
        b(
            "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common_null_DefaultGroup_PreviewSectionTitle_0_null_$uiIndex",
            "Default Group",
            "PreviewSectionTitle",
            "",
            composableLambdaInstance(-1617699440, true) { composer: Composer, changed: Int ->
                if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1617699440,
                            changed,
                            -1,
                            "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common" +
                                ".nldpgmediamcdpgamaliadestinationpodcastuifeaturehomecommonDefaultGroupPreviewSectionTitle.<anonymous>.<anonymous>" +
                                " (nldpgmediamcdpgamaliadestinationpodcastuifeaturehomecommonDefaultGroupPreviewSectionTitle.kt:23)",
                        )
                    }
                    // previewParam is captured per entry, so each lambda renders
                    // PreviewSectionTitle with its own theme value rather than the last one.
                    PreviewSectionTitle(
                        previewParam,
                        composer,
                        0,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skip the whole composable when the inputs haven't changed and the composition can be skipped
                    composer.skipToGroupEnd()
                }
            },
            null,
            false,
        )
    }.toList()
