/*
 * Keeps one shared composable lambda that renders PreviewVideoHomePageContent, or, on a pass the
 * composer can skip, jumps past its group. Trace start and end events surround the rendering only
 * when tracing is active.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewVideoHomePageContenttabletportrait13Kt` {
  /**
   * The object creates this instance once. Everyone reading the field gets the same lambda, with
   * the key also used for tracing.
   */
  internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-444907483, false,
      fun(it: Composer, int: Int) {
    // Skips when the inputs are unchanged and the composer allows skipping
    if (int and 0b1011 != 0b0010 || !it.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-444907483, int, -1,
            "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home.ComposableSingletons${"$"}NldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewVideoHomePageContenttabletportrait13Kt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewVideoHomePageContenttabletportrait13.kt:17)")
      }
      // This call is guarded by the isTraceInProgress checks on both sides, so trace events appear
      // only during a recorded trace.
      PreviewVideoHomePageContent(it, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
    else {
      // PreviewVideoHomePageContent is not called again, and its earlier output remains.
      it.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>
}
