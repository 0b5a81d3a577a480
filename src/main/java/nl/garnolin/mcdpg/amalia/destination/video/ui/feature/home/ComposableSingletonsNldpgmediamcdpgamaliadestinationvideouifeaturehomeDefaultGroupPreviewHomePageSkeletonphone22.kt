/*
 * Keeps one shared composable lambda that draws PreviewHomePageSkeleton, or skips to the end of
 * its group when the composer allows it. Trace events wrap the drawing only while tracing is
 * active.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewHomePageSkeletonphone22Kt` {
  /**
   * The lambda is created the first time the object is accessed, so all callers share this
   * instance. The same key is given to traceEventStart below.
   */
  internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1908702701, false,
      fun(it: Composer, int: Int) {
    // Skips when the inputs are unchanged and the composer allows skipping
    if (int and 0b1011 != 0b0010 || !it.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-1908702701, int, -1,
            "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home.ComposableSingletons${"$"}NldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewHomePageSkeletonphone22Kt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouifeaturehomeDefaultGroupPreviewHomePageSkeletonphone22.kt:17)")
      }
      PreviewHomePageSkeleton(it, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
    else {
      // Keeps what was drawn before rather than calling PreviewHomePageSkeleton again.
      it.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>
}
