/*
 * Keeps one composable lambda, built once when the object is first used, whose only job is to draw
 * PreviewProductionOverlayPlayer. A caller invokes it with a Composer and a changed bitmask, and
 * the lambda then either runs its body between optional trace markers or skips the whole group.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouifeatureproductioncomponentDefaultGroupPreviewProductionOverlayPlayerphone66Kt` {
   @Suppress("UNCHECKED_CAST")
   internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1763568778, false, { composer: Composer, changed: Int ->
         // Skip the group when nothing changed and the composer allows skipping
         if ((changed and 11) != 2 || !composer.skipping) {
            // Trace markers are written only while a trace is being recorded, and the start and
            // end calls must stay paired around the body.
            if (isTraceInProgress()) {
               traceEventStart(1763568778, changed, -1, "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.component.ComposableSingletons\$NldpgmediamcdpgamaliadestinationvideouifeatureproductioncomponentDefaultGroupPreviewProductionOverlayPlayerphone66Kt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouifeatureproductioncomponentDefaultGroupPreviewProductionOverlayPlayerphone66.kt:17)")
            }

            PreviewProductionOverlayPlayer(composer, 0)
            if (isTraceInProgress()) {
               traceEventEnd()
            }
         } else {
            // This branch is taken when changed masked with 11 equals 2 and the composer allows
            // skipping. For example, changed = 2 lands here, while changed = 0 masks to 0 and runs
            // the body.
            composer.skipToGroupEnd()
         }
      }
   ) as Function2<Composer, Int, Unit>
}
