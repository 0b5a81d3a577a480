/*
 * Keeps a shared composable lambda that renders PreviewVideoGridList. It skips the render when the
 * changed bits and the composer both allow it, and it brackets the call with trace events while
 * tracing is active.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Only the masked bits matter for skipping. With changed = 0b0110, masking by 0b1011 gives 0b0010,
 * so the group may be skipped. With changed = 0b0011 the mask gives 0b0011, so the preview runs.
 */
internal val previewGridListLambda: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
        key = -1240823361,
        tracked = false,
    ) { it: Composer, changed: Int ->
        // Render unless nothing changed and the composer may skip this group
        if ((changed and 0b1011) != 0b0010 || !it.skipping) {
            // isTraceInProgress is checked before the call and again after it, rather than being
            // stored once. Each trace marker is emitted only if tracing is on at that moment.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1240823361,
                    changed,
                    -1,
                    "nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget.ComposableSingletons\$NldpgmediamcdpgamaliadestinationvideouicommonwidgetDefaultGroupPreviewVideoGridListKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouicommonwidgetDefaultGroupPreviewVideoGridList.kt:14)",
                )
            }
            PreviewVideoGridList(it, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // skipToGroupEnd leaves the output this group composed earlier in place instead of
            // drawing the grid list again.
            it.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
