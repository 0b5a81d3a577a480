/*
 * Keeps one shared composable lambda that draws the phone variant of the grid list skeleton by
 * calling PreviewVideoGridListSkeleton. The draw is skipped when the changed flags and the
 * composer permit it. While tracing, the call is bracketed by trace markers that carry the
 * lambda's key.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

internal val previewGridListSkeletonPhone0Lambda: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
        key = 1155841631,
        tracked = false,
    ) { it: Composer, changed: Int ->
        // Render unless nothing changed and the composer may skip this group
        if ((changed and 0b1011) != 0b0010 || !it.skipping) {
            if (isTraceInProgress()) {
                // The first argument repeats the key given to composableLambdaInstance. The -1 and
                // the label string are handed to the trace event as they stand.
                traceEventStart(
                    1155841631,
                    changed,
                    -1,
                    "nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget.ComposableSingletons\$NldpgmediamcdpgamaliadestinationvideouicommonwidgetDefaultGroupPreviewVideoGridListSkeletonphone0Kt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouicommonwidgetDefaultGroupPreviewVideoGridListSkeletonphone0.kt:17)",
                )
            }
            // The phone, tablet landscape and tablet portrait skeleton lambdas all call
            // PreviewVideoGridListSkeleton(it, 0). Only their keys and trace labels set them
            // apart.
            PreviewVideoGridListSkeleton(it, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipping is allowed, the composer jumps past this group and keeps its earlier
            // skeleton output.
            it.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
