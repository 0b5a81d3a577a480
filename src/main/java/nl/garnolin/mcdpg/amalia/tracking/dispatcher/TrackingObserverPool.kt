package nl.garnolin.mcdpg.amalia.tracking.dispatcher

import java.util.concurrent.CopyOnWriteArraySet

/**
 * The tracking observers added so far; each dispatched event reaches every one of them.
 */
public class TrackingObserverPool : MCDPGTrackingObserverPoolProvider {

    private val observers = CopyOnWriteArraySet<MCDPGTrackingObserver>()

    override fun addObserver(observer: MCDPGTrackingObserver) {
        observers += observer
    }

    override fun removeObserver(observer: MCDPGTrackingObserver) {
        observers -= observer
    }

    public fun notify(event: MCDPGTrackingEvent) {
        observers.forEach { observer -> observer.onTrackingEvent(event) }
    }
}
