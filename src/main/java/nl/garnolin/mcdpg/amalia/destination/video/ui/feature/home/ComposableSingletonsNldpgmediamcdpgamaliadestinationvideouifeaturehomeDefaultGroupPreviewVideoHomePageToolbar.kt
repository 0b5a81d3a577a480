/*
 * Holds one shared composable lambda that draws PreviewVideoHomePageToolbar, unless the composer
 * reports the group can be skipped, in which case it jumps to the group end. Trace events are
 * emitted around the drawing only during tracing.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewVideoHomePageToolbarKt` {
  /**
   * The lambda is created on first access to the object and shared afterwards. Its key also
   * appears in traceEventStart.
   */
  internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(151013223, false,
      fun(it: Composer, int: Int) {
    // Skips when the inputs are unchanged and the composer allows skipping
    if (int and 0b1011 != 0b0010 || !it.skipping) {
      if (isTraceInProgress()) {
        // The string gives traces a readable name and source position for this lambda.
        traceEventStart(151013223, int, -1,
            "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home.ComposableSingletons${"$"}NldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewVideoHomePageToolbarKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewVideoHomePageToolbar.kt:15)")
      }
      PreviewVideoHomePageToolbar(it, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
    else {
      // The toolbar drawn earlier stays in place.
      it.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>
}
