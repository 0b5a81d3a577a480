/*
 * Keeps a shared composable lambda that renders PreviewVideoHero. It skips the draw when the
 * masked changed bits equal 0b0010 and the composer allows skipping. Otherwise it calls the
 * preview, surrounded by trace start and end events while tracing.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * composableLambdaInstance is given key -1755223169 and tracked = false. The same key appears
 * first in the trace start call.
 */
internal val previewHeroLambda: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
        key = -1755223169,
        tracked = false,
    ) { it: Composer, changed: Int ->
        // Render unless nothing changed and the composer may skip this group
        if ((changed and 0b1011) != 0b0010 || !it.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1755223169,
                    changed,
                    -1,
                    "nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget.ComposableSingletons\$NldpgmediamcdpgamaliadestinationvideouicommonwidgetDefaultGroupPreviewVideoHeroKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouicommonwidgetDefaultGroupPreviewVideoHero.kt:14)",
                )
            }
            PreviewVideoHero(it, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipping is allowed, skipToGroupEnd moves the composer past this group and
            // keeps the hero preview drawn earlier.
            it.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
