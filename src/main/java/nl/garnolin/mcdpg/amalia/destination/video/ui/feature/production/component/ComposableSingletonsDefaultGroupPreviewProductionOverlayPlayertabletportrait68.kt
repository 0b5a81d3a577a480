/*
 * Provides one reusable composable lambda, created when the object is first accessed, that renders
 * PreviewProductionOverlayPlayer. Callers pass a Composer and a changed mask, and the lambda
 * decides between running the player call, wrapped in trace events when tracing is on, and
 * skipping the group.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouifeatureproductioncomponentDefaultGroupPreviewProductionOverlayPlayertabletportrait68Kt` {
   /**
    * composableLambdaInstance's result is cast to a Function2 returning Unit. This is an unchecked
    * generic cast, so the warning is suppressed.
    */
   @Suppress("UNCHECKED_CAST")
   internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      2078088416, false, { composer: Composer, changed: Int ->
         // Skip the group when nothing changed and the composer allows skipping
         if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
               traceEventStart(2078088416, changed, -1, "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.component.ComposableSingletons\$NldpgmediamcdpgamaliadestinationvideouifeatureproductioncomponentDefaultGroupPreviewProductionOverlayPlayertabletportrait68Kt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouifeatureproductioncomponentDefaultGroupPreviewProductionOverlayPlayertabletportrait68.kt:17)")
            }

            PreviewProductionOverlayPlayer(composer, 0)
            if (isTraceInProgress()) {
               // traceEventEnd is called only when tracing is active, which mirrors the guarded
               // start call so the events never come out unbalanced.
               traceEventEnd()
            }
         } else {
            composer.skipToGroupEnd()
         }
      }
   ) as Function2<Composer, Int, Unit>
}
