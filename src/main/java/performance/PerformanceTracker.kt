/*
 * Forwards tracked events to an optional callback through a channel: track() launches one
 * coroutine per event that suspends in send until onLogEventEnabled(true) starts the consumer
 * loop, while false cancels the channel so later track() calls return immediately.
 */
package performance

import app.coroutines.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class PerformanceTracker(
  private val callback: ((PerformanceEvent) -> Unit)?,
  private val dispatchers: AppDispatchers = AppDispatchers,
  private val scope: CoroutineScope = MainScope()
) {

  /**
   * Unbuffered, so each send waits for the consumer.
   */
  private val events: Channel<PerformanceEvent> = Channel<PerformanceEvent>()

  fun onLogEventEnabled(isLogEventEnabled: Boolean?) {
    val callback = callback ?: return
    if (isLogEventEnabled == true) {
      scope.launch(dispatchers.ioDispatcher) {
        for (event in events) {
          callback(event)
        }
      }
    } else {
      events.cancel()
    }
  }

  fun track(performanceEvent: PerformanceEvent) {
    if (callback == null) return;
    if (events.isClosedForSend) return

    scope.launch(dispatchers.ioDispatcher) {
      events.send(performanceEvent)
    }
  }

}
