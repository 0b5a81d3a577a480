/*
 * Keeps one composable lambda, created at first use of the object, that renders
 * ProductionOverlayPlayer from the shared previewProductionOverlayPlayerState. The lambda runs
 * that call between trace markers while a trace is recording, or skips its group when the changed
 * mask and the composer allow it.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.previewProductionOverlayPlayerState

object `ComposableSingletons$ProductionOverlayPlayerKt` {
   @Suppress("UNCHECKED_CAST")
   internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1704657924, false, { composer: Composer, changed: Int ->
         // Skip the group when nothing changed and the composer allows skipping
         if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
               traceEventStart(-1704657924, changed, -1, "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.component.ComposableSingletons\$ProductionOverlayPlayerKt.lambda-1.<anonymous> (ProductionOverlayPlayer.kt:259)")
            }

            // The call passes an empty lambda, so that callback does nothing. It also passes null
            // as the third argument and two fixed integers straight through with the composer.
            ProductionOverlayPlayer(
               previewProductionOverlayPlayerState,
               { },
               null,
               composer,
               56,
               4
            )
            if (isTraceInProgress()) {
               traceEventEnd()
            }
         } else {
            // A skipped group leaves the player's earlier composition in place without reading the
            // state again.
            composer.skipToGroupEnd()
         }
      }
   ) as Function2<Composer, Int, Unit>
}
