/*
 * Keeps a reusable composable lambda for the tablet landscape skeleton preview, which calls
 * PreviewVideoGridListSkeleton. Rendering is skipped when the masked changed bits equal 0b0010 and
 * the composer is skipping. Otherwise the preview runs, wrapped in trace events if tracing is
 * active.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * composableLambdaInstance receives key 2066003147 and tracked = false. The result is cast to a
 * plain Function2, so callers invoke it with a Composer and a changed mask.
 */
internal val previewGridListSkeletonTabletLandscape01Lambda: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
        key = 2066003147,
        tracked = false,
    ) { it: Composer, changed: Int ->
        // Render unless nothing changed and the composer may skip this group
        if ((changed and 0b1011) != 0b0010 || !it.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2066003147,
                    changed,
                    -1,
                    "nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget.ComposableSingletons\$NldpgmediamcdpgamaliadestinationvideouicommonwidgetDefaultGroupPreviewVideoGridListSkeletontabletlandscape01Kt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouicommonwidgetDefaultGroupPreviewVideoGridListSkeletontabletlandscape01.kt:17)",
                )
            }
            // The preview gets the same composer and a changed mask of 0, so this wrapper passes
            // no change state down to it.
            PreviewVideoGridListSkeleton(it, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // This is the skip path: the group's earlier output stays and the skeleton preview is
            // not called.
            it.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
