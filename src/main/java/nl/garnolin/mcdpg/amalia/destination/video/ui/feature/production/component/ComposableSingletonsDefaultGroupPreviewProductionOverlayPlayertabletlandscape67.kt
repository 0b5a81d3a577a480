/*
 * Holds a single shared composable lambda, created at first use of the object, that renders
 * PreviewProductionOverlayPlayer. Each invocation checks the changed bitmask and the composer's
 * skipping state, then either draws the player inside trace markers or jumps to the end of its
 * group.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouifeatureproductioncomponentDefaultGroupPreviewProductionOverlayPlayertabletlandscape67Kt` {
   @Suppress("UNCHECKED_CAST")
   internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1758022390, false, { composer: Composer, changed: Int ->
         // Skip the group when nothing changed and the composer allows skipping
         if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
               traceEventStart(-1758022390, changed, -1, "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.component.ComposableSingletons\$NldpgmediamcdpgamaliadestinationvideouifeatureproductioncomponentDefaultGroupPreviewProductionOverlayPlayertabletlandscape67Kt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouifeatureproductioncomponentDefaultGroupPreviewProductionOverlayPlayertabletlandscape67.kt:17)")
            }

            PreviewProductionOverlayPlayer(composer, 0)
            if (isTraceInProgress()) {
               traceEventEnd()
            }
         } else {
            // Skipping keeps the group's earlier output as it is, so
            // PreviewProductionOverlayPlayer is not called again on this pass.
            composer.skipToGroupEnd()
         }
      }
   ) as Function2<Composer, Int, Unit>
}
