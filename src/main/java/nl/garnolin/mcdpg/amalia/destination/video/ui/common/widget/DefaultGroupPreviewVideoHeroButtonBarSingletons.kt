/*
 * Keeps one reusable composable lambda that renders PreviewVideoHeroButtonBar. Rendering is
 * skipped when nothing relevant changed and the composer is skipping. Otherwise the call runs
 * inside optional trace markers.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The value is initialised once and reused, so repeated compositions get the same lambda object.
 * Key -592484473 ties it to its trace event.
 */
internal val previewHeroButtonBarLambda: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
        key = -592484473,
        tracked = false,
    ) { it: Composer, changed: Int ->
        // Render unless nothing changed and the composer may skip this group
        if ((changed and 0b1011) != 0b0010 || !it.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -592484473,
                    changed,
                    -1,
                    "nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget.ComposableSingletons\$NldpgmediamcdpgamaliadestinationvideouicommonwidgetDefaultGroupPreviewVideoHeroButtonBarKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouicommonwidgetDefaultGroupPreviewVideoHeroButtonBar.kt:14)",
                )
            }
            // The button bar preview receives this composer and a changed mask of 0.
            PreviewVideoHeroButtonBar(it, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // The skip path keeps what this group drew before, so the button bar is not composed
            // again.
            it.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
