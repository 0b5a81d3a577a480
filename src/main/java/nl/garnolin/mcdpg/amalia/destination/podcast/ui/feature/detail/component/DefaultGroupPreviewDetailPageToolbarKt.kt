/*
 * Holds a single composable lambda that renders PreviewDetailPageToolbar, built once at object
 * initialization and reused across compositions. The body runs only when the masked change value
 * is not 2 or the composer is not skipping; otherwise the group is skipped.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object `ComposableSingletons$NldpgmediamcdpgamaliadestinationpodcastuifeaturedetailcomponentDefaultGroupPreviewDetailPageToolbarKt` {
    internal var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(1633005151, false, {
            composer: Composer, i: Int ->
        // Only skip when the inputs are unchanged and the composer allows skipping
        if (((i and 11) != 2) || !composer.skipping) {
            if (isTraceInProgress()) {
                // Both the trace start and the trace end are guarded by isTraceInProgress. This
                // keeps the events paired around the call, and the trace work is skipped when
                // tracing is off.
                traceEventStart(1633005151, i, -1, "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.component.ComposableSingletons${'$'}NldpgmediamcdpgamaliadestinationpodcastuifeaturedetailcomponentDefaultGroupPreviewDetailPageToolbarKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationpodcastuifeaturedetailcomponentDefaultGroupPreviewDetailPageToolbar.kt:15)")
            }
            PreviewDetailPageToolbar(composer, 0);
            if (isTraceInProgress()) {
                traceEventEnd();
            }

        } else {
                            // Skipping leaves the content this group emitted earlier in place
                            // instead of running the body again.
                            composer.skipToGroupEnd();
                        }
    }) as Function2<Composer, Int, Unit>
}
