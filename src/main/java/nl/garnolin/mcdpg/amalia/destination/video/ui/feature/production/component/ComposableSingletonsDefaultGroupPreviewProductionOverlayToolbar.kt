/*
 * Stores one composable lambda, built once per object initialisation, that draws
 * PreviewProductionOverlayToolbar. On each call the changed mask and the composer's skipping flag
 * decide whether the toolbar is composed, with trace events around it while tracing, or whether
 * the group is skipped.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouifeatureproductioncomponentDefaultGroupPreviewProductionOverlayToolbarKt` {
   @Suppress("UNCHECKED_CAST")
   internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      2039893066, false, { composer: Composer, changed: Int ->
         // Skip the group when nothing changed and the composer allows skipping
         if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
               traceEventStart(2039893066, changed, -1, "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.component.ComposableSingletons\$NldpgmediamcdpgamaliadestinationvideouifeatureproductioncomponentDefaultGroupPreviewProductionOverlayToolbarKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouifeatureproductioncomponentDefaultGroupPreviewProductionOverlayToolbar.kt:15)")
            }

            PreviewProductionOverlayToolbar(composer, 0)
            if (isTraceInProgress()) {
               traceEventEnd()
            }
         } else {
            // The group is skipped only when the mask test yields 2 and skipping is allowed. Any
            // other result, such as changed = 1 giving 1, composes the toolbar.
            composer.skipToGroupEnd()
         }
      }
   ) as Function2<Composer, Int, Unit>
}
