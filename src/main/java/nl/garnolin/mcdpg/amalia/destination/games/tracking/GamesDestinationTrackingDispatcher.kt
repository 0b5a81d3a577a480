package nl.garnolin.mcdpg.amalia.destination.games.tracking

import nl.garnolin.mcdpg.amalia.analytics.destination.games.GamesDestinationAnalyticsEvent
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent

/**
 * Dispatcher for the games destination tracking.
 *
 * @param dispatcher The [AmaliaTrackingDispatcher] the events are forwarded to.
 */
class GamesDestinationTrackingDispatcher(
    private val dispatcher: AmaliaTrackingDispatcher
) {
    /**
     * Every games event goes out with the same category and source. Parameters become a string
     * map, then a read-only copy.
     */
    private fun GamesDestinationAnalyticsEvent.toMCDPGTrackingEvent() = MCDPGTrackingEvent(
        name = eventName,
        category = "Interaction",
        source = "GamesDestination",
        parameters = parameters.toMutableStringMap().toMap()
    )

    /**
     * Dispatches a games tracking event.
     */
    fun dispatch(event: GamesDestinationAnalyticsEvent) = dispatcher.dispatch(event.toMCDPGTrackingEvent())
}
