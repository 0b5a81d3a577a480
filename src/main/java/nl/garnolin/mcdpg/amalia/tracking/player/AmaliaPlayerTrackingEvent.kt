package nl.garnolin.mcdpg.amalia.tracking.player

import nl.garnolin.mcdpg.amalia.tracking.data.AmaliaTrackingEventOrigin

/**
 * A player's tracking event: what happened, in which player, and its values by name.
 */
public data class AmaliaPlayerTrackingEvent(
    val name: AmaliaPlayerTrackingEventName,
    val origin: AmaliaTrackingEventOrigin,
    val parameters: Map<String, String>,
)
