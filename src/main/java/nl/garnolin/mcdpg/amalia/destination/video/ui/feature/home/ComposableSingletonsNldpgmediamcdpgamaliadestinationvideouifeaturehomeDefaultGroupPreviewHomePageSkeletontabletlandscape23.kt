/*
 * Holds a single composable lambda that renders PreviewHomePageSkeleton. When its group can be
 * skipped, it jumps past the group instead. It brackets the call with trace events only if a trace
 * is being recorded.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewHomePageSkeletontabletlandscape23Kt` {
  /**
   * This is one shared instance, built once when the object is first loaded and reused by every
   * caller.
   */
  internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(1696823891, false,
      fun(it: Composer, int: Int) {
    // Skips when the inputs are unchanged and the composer allows skipping
    if (int and 0b1011 != 0b0010 || !it.skipping) {
      // Tracing is checked here before the start event and checked again before the end event, so
      // the two trace calls stay paired.
      if (isTraceInProgress()) {
        traceEventStart(1696823891, int, -1,
            "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home.ComposableSingletons${"$"}NldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewHomePageSkeletontabletlandscape23Kt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewHomePageSkeletontabletlandscape23.kt:17)")
      }
      PreviewHomePageSkeleton(it, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
    else {
      // Reuses the content this group drew earlier.
      it.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>
}
