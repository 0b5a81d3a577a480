/*
 * Keeps one shared composable lambda that draws VideoHomePageToolbar from
 * previewVideoHomePageState, with a fresh scroll connection and a handler that ignores every
 * action. When the composer allows, it skips to the end of its group instead. Trace events wrap
 * the call only while tracing is active.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.observablescroll.ObservableScrollConnection
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$VideoHomePageToolbarKt` {
  /**
   * The lambda is created on first access to the object and shared by all callers. Its key is
   * reused for tracing.
   */
  internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(1172830639, false,
      fun(it: Composer, int: Int) {
    // Skips when the inputs are unchanged and the composer allows skipping
    if (int and 0b1011 != 0b0010 || !it.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(1172830639, int, -1,
            "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home.ComposableSingletons${"$"}VideoHomePageToolbarKt.lambda-1.<anonymous> (VideoHomePageToolbar.kt:90)")
      }
      // A new ObservableScrollConnection is made on every pass that is not skipped, because it is
      // not remembered between passes.
      VideoHomePageToolbar(
          previewVideoHomePageState,
          ObservableScrollConnection(),
          { _: VideoHomePageAction -> },
          null,
          it,
          0b1_1000_1000,
          0b0000_1000,
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
    else {
      // The toolbar's earlier output is left unchanged.
      it.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>
}
