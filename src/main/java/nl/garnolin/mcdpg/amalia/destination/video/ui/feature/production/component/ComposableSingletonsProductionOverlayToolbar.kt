/*
 * Holds a single composable lambda, built once when the object is first used, that draws
 * ProductionOverlayToolbar from previewProductionOverlayContentState. Each call either composes
 * the toolbar, adding trace events while a trace is recording, or skips the group when the changed
 * mask tests to 2 and the composer permits skipping.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.previewProductionOverlayContentState

object `ComposableSingletons$ProductionOverlayToolbarKt` {
   @Suppress("UNCHECKED_CAST")
   internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -104387866, false, { composer: Composer, changed: Int ->
         // Skip the group when nothing changed and the composer allows skipping
         if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
               traceEventStart(-104387866, changed, -1, "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.component.ComposableSingletons\$ProductionOverlayToolbarKt.lambda-1.<anonymous> (ProductionOverlayToolbar.kt:54)")
            }

            // The toolbar gets the shared content state, an empty lambda so the callback has no
            // effect, null as its third argument, and two fixed integers alongside the composer.
            ProductionOverlayToolbar(
               previewProductionOverlayContentState,
               { },
               null,
               composer,
               56,
               4
            )
            if (isTraceInProgress()) {
               // This end marker closes the event opened at the guarded start above. Both calls
               // depend on the same tracing check.
               traceEventEnd()
            }
         } else {
            composer.skipToGroupEnd()
         }
      }
   ) as Function2<Composer, Int, Unit>
}
