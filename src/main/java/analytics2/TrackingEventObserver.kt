/*
 * Bridges the tracking dispatcher's events into AnalyticsService2 while its lifecycle owner
 * exists, joining the shared observer pool on create and leaving it on destroy.
 */
package analytics2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserver
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserverPoolProvider

class TrackingEventObserver: MCDPGTrackingObserver,
    DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        MCDPGTrackingObserverPoolProvider.getInstance().addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        MCDPGTrackingObserverPoolProvider.getInstance().removeObserver(this)
    }

    override fun onTrackingEvent(event: MCDPGTrackingEvent) {
        // Copies the event parameters into a new HashMap and casts it unchecked to fit the track
        // signature.
        @Suppress("UNCHECKED_CAST")
        AnalyticsService2.track(event.name, HashMap(event.parameters) as HashMap<String, Any?>)
    }
}
