/*
 * Holds one parameterless composable lambda, created once with composableLambdaInstance under a
 * fixed key, whose body calls PreviewHomePageSection(). While tracing is in progress, trace start
 * and end events surround the call, with the start event carrying the same key and the caller's
 * changed value.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object `ComposableSingletons$NldpgmediamcdpgamaliadestinationpodcastuifeaturehomeDefaultGroupPreviewHomePageSectionKt` {
    /**
     * changed = 0x2 masks with 0xb to 0x2, so the section preview is skipped when the composer is
     * skipping; 0x8 masks to 0x8 and calls it.
     */
    internal var `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -675554102,
        false,
    ) { composer: Composer, changed: Int, ->
        if (changed and 0xb == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                -675554102,
                changed,
                -1,
                "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.ComposableSingletons\$NldpgmediamcdpgamaliadestinationpodcastuifeaturehomeDefaultGroupPreviewHomePageSectionKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationpodcastuifeaturehomeDefaultGroupPreviewHomePageSection.kt:14)",
            )
            PreviewHomePageSection()
            if (isTraceInProgress()) traceEventEnd()
        }
    } as Function2<Composer, Int, Unit>
}
