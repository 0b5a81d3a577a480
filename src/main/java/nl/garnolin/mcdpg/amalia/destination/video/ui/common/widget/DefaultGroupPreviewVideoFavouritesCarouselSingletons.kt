/*
 * Keeps a single reusable composable lambda that draws PreviewVideoFavouritesCarousel. When
 * Compose reports no change and allows skipping, the lambda does no work. While a trace is
 * recording, it wraps the preview call in start and end trace markers.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * This top-level val is set up once, so every caller shares the same lambda instance. Key
 * 1403825343 identifies the lambda and is passed again as the first argument to traceEventStart.
 */
internal val previewFavouritesCarouselLambda: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
        key = 1403825343,
        tracked = false,
    ) { it: Composer, changed: Int ->
        // Render unless nothing changed and the composer may skip this group
        if ((changed and 0b1011) != 0b0010 || !it.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1403825343,
                    changed,
                    -1,
                    "nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget.ComposableSingletons\$NldpgmediamcdpgamaliadestinationvideouicommonwidgetDefaultGroupPreviewVideoFavouritesCarouselKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouicommonwidgetDefaultGroupPreviewVideoFavouritesCarousel.kt:15)",
                )
            }
            // Passing 0 as the changed mask gives the preview no change information from this
            // caller, so the preview decides for itself whether to skip.
            PreviewVideoFavouritesCarousel(it, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // In this branch the composer keeps what this group drew before and does not run the
            // preview again.
            it.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
