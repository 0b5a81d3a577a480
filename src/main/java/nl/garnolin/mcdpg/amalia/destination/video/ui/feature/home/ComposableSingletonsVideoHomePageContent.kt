/*
 * Supplies one shared composable lambda that shows VideoHomePageContent filled with
 * previewVideoHomePageState, empty favourites and push-subscription parameters, and a handler that
 * drops every action. Skippable passes jump to the group end, and trace events surround the call
 * only during tracing.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlinx.coroutines.flow.MutableStateFlow
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.PushSubscriptionParameters
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$VideoHomePageContentKt` {
  /**
   * The lambda is built once when the object is first accessed and reused by all callers. Its key
   * also labels the trace event.
   */
  internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1116487313, false,
      fun(it: Composer, int: Int) {
    // Skips when the inputs are unchanged and the composer allows skipping
    if (int and 0b1011 != 0b0010 || !it.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-1116487313, int, -1,
            "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home.ComposableSingletons${"$"}VideoHomePageContentKt.lambda-1.<anonymous> (VideoHomePageContent.kt:98)")
      }
      // Each pass that is not skipped builds a new MutableStateFlow holding Unit. Nothing here
      // keeps that flow between passes.
      VideoHomePageContent(
          previewVideoHomePageState,
          FavouritesParameters.EMPTY,
          PushSubscriptionParameters.EMPTY,
          { _: VideoHomePageAction -> },
          MutableStateFlow(Unit),
          null,
          it,
          0b1000_1101_1011_1000,
          0b0010_0000,
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
    else {
      it.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>
}
