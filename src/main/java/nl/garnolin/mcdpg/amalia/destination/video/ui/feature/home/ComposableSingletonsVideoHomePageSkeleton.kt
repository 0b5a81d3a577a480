/*
 * Holds one shared composable lambda that calls VideoHomePageSkeleton with null as its first
 * argument, or skips to the group end when allowed. Tracing wraps the call only while tracing is
 * active.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$VideoHomePageSkeletonKt` {
  /**
   * The lambda is built once per object load, and every caller reuses it.
   */
  internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-61209202, false,
      fun(it: Composer, int: Int) {
    // Skips when the inputs are unchanged and the composer allows skipping
    if (int and 0b1011 != 0b0010 || !it.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-61209202, int, -1,
            "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home.ComposableSingletons${"$"}VideoHomePageSkeletonKt.lambda-1.<anonymous> (VideoHomePageSkeleton.kt:40)")
      }
      VideoHomePageSkeleton(null, it, 0, 1)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
    else {
      // The skeleton drawn before is kept without running it again.
      it.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>
}
