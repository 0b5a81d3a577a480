package nl.garnolin.mcdpg.amalia.tracking.dispatcher

/**
 * Hears every tracking event the SDK dispatches; the host app adds one to send them on.
 */
public fun interface MCDPGTrackingObserver {
    public fun onTrackingEvent(event: MCDPGTrackingEvent)
}
