/*
 * Keeps a shared composable lambda for the tablet portrait skeleton preview, which calls
 * PreviewVideoGridListSkeleton. It skips work when the changed flags and the composer allow it.
 * While a trace is running, it records start and end events around the preview call.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Key -1647819073 is given here and again to traceEventStart. It sets this lambda apart from the
 * other skeleton lambdas that render the same preview.
 */
internal val previewGridListSkeletonTabletPortrait02Lambda: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
        key = -1647819073,
        tracked = false,
    ) { it: Composer, changed: Int ->
        // Render unless nothing changed and the composer may skip this group
        if ((changed and 0b1011) != 0b0010 || !it.skipping) {
            if (isTraceInProgress()) {
                // traceEventStart is called only inside the isTraceInProgress check, so no trace
                // event is recorded when no trace is running.
                traceEventStart(
                    -1647819073,
                    changed,
                    -1,
                    "nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget.ComposableSingletons\$NldpgmediamcdpgamaliadestinationvideouicommonwidgetDefaultGroupPreviewVideoGridListSkeletontabletportrait02Kt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouicommonwidgetDefaultGroupPreviewVideoGridListSkeletontabletportrait02.kt:17)",
                )
            }
            // Passing 0 means this call site reports no changed parameters, so the preview
            // function makes its own skip decision.
            PreviewVideoGridListSkeleton(it, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            it.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
