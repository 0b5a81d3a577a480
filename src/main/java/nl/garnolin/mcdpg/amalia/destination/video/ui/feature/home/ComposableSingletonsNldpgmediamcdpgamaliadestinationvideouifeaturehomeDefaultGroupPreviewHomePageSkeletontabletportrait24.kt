/*
 * One shared composable lambda, keyed by a fixed number, calls PreviewHomePageSkeleton with the
 * composer it receives. On a skippable pass it moves the composer past the group instead. Tracing
 * brackets the call only when tracing is active.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewHomePageSkeletontabletportrait24Kt` {
  internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-674730353, false,
      fun(it: Composer, int: Int) {
    // Skips when the inputs are unchanged and the composer allows skipping
    if (int and 0b1011 != 0b0010 || !it.skipping) {
      if (isTraceInProgress()) {
        // The key matches the one given to composableLambdaInstance above, and the string labels
        // this lambda in recorded traces.
        traceEventStart(-674730353, int, -1,
            "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home.ComposableSingletons${"$"}NldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewHomePageSkeletontabletportrait24Kt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewHomePageSkeletontabletportrait24.kt:17)")
      }
      PreviewHomePageSkeleton(it, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
    else {
      // Nothing is redrawn here, so the earlier output stays.
      it.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>
}
