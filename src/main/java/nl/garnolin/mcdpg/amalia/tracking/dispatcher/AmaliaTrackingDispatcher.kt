package nl.garnolin.mcdpg.amalia.tracking.dispatcher

/**
 * Sends the SDK's tracking events to the observers in the pool.
 */
public class AmaliaTrackingDispatcher(
    private val observerPool: TrackingObserverPool,
) {
    public fun dispatch(trackingEvent: MCDPGTrackingEvent) {
        observerPool.notify(trackingEvent)
    }
}
