package app.advertising

import app.coroutines.AppDispatchers
import app.ads2.Tracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class TrackingEventsManager(
  private val callback: ((AdTrackingEvent) -> Unit)?,
  private val dispatchers: AppDispatchers = AppDispatchers,
  private val scope: CoroutineScope = MainScope()
) {

  private var tracking: Tracking? = null

  /**
   * Unbuffered: each send suspends until the consumer loop receives it.
   */
  private val events = Channel<AdTrackingEvent>()

  /**
   * A Tracking instance may contain enabled events configuration that impacts the
   * behavior of [track].
   *
   * If [tracking] is not provided or the list of enabled events is empty, this instance
   * discards all [in-coming][track] events.
   *
   * @param tracking The [Tracking] instance (or configuration) that shall be applied when
   * receiving events.
   */
  fun initialise(tracking: Tracking?) {
    callback ?: return

    if (tracking == null || tracking.enabledEvents.isNullOrEmpty()) {
      // Closes the channel for good, so track returns early at isClosedForSend.
      events.cancel()
      return
    }

    this.tracking = tracking

    // One consumer delivers events to callback one at a time.
    scope.launch(dispatchers.ioDispatcher) {
      for (event in events) {
        callback.invoke(event)
      }
    }
  }

  /**
   * Tracks an [AdTrackingEvent] which is sent asynchronously to the callback provided
   * in the constructor.
   *
   * If [initialise] has not been called or it was called with an empty list of enabled
   * events, this method does nothing.
   */
  fun track(advertisingTrackingEvent: AdTrackingEvent) {
    callback ?: return

    if (events.isClosedForSend) return

    // Before initialise, tracking is null and events are dropped.
    tracking
      ?.enabledEvents
      ?.let { enabledEvents ->
        advertisingTrackingEvent.takeIf {
          when (advertisingTrackingEvent) {
            is AdTrackingEvent.AdCarouselSlideClick -> "carouselSlideClick" in enabledEvents
            is AdTrackingEvent.AdCarouselSlideImpression -> "carouselSlideImpression" in enabledEvents
            is AdTrackingEvent.LeadformImpression -> "leadformImpression" in enabledEvents
            is AdTrackingEvent.LeadformClick -> "leadformClick" in enabledEvents
          }
        }
      }
      ?.let {
        // Each event sends from its own coroutine, so delivery order is not guaranteed.
        scope.launch(dispatchers.ioDispatcher) {
          events.send(advertisingTrackingEvent)
        }
      }
  }
}
