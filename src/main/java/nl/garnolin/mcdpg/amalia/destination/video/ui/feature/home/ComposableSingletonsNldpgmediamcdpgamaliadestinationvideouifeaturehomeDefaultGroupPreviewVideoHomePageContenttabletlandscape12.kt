/*
 * Provides a single composable lambda that calls PreviewVideoHomePageContent with the composer it
 * is given. It skips to the end of its group when the composer allows. It records trace events
 * around the call only while a trace is in progress.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewVideoHomePageContenttabletlandscape12Kt` {
  /**
   * The lambda is built when the object is first used and then shared by all callers. Its key is
   * repeated in the trace call.
   */
  internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-34085325, false, fun(it:
      Composer, int: Int) {
    // Skips when the inputs are unchanged and the composer allows skipping
    if (int and 0b1011 != 0b0010 || !it.skipping) {
      if (isTraceInProgress()) {
        // This string names the lambda and its source position in traces.
        traceEventStart(-34085325, int, -1,
            "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home.ComposableSingletons${"$"}NldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewVideoHomePageContenttabletlandscape12Kt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewVideoHomePageContenttabletlandscape12.kt:17)")
      }
      PreviewVideoHomePageContent(it, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
    else {
      // The previously drawn content of this group is kept as it is.
      it.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>
}
