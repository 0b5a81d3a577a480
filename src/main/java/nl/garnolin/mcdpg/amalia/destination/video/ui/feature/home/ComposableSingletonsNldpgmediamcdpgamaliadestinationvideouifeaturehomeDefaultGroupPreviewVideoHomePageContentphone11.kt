/*
 * Stores one composable lambda, shared through the object, that draws PreviewVideoHomePageContent.
 * A skippable pass jumps to the group end instead. Trace events are emitted around the call only
 * while tracing runs.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewVideoHomePageContentphone11Kt` {
  /**
   * The cast only narrows the returned lambda to the field's Function2 type. The body takes the
   * composer and an int that the skip check tests.
   */
  internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(1868174259, false,
      fun(it: Composer, int: Int) {
    // Skips when the inputs are unchanged and the composer allows skipping
    if (int and 0b1011 != 0b0010 || !it.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(1868174259, int, -1,
            "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home.ComposableSingletons${"$"}NldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewVideoHomePageContentphone11Kt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewVideoHomePageContentphone11.kt:17)")
      }
      PreviewVideoHomePageContent(it, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
    else {
      // Skipping leaves the earlier output of PreviewVideoHomePageContent unchanged.
      it.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>
}
