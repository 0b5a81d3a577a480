package nl.garnolin.mcdpg.amalia.tracking.ext

import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.player.AmaliaPlayerTrackingEvent

/**
 * The player event as the host app receives it: category "Player", its player as the source.
 */
public fun AmaliaPlayerTrackingEvent.toMCDPGTrackingEvent(): MCDPGTrackingEvent =
    MCDPGTrackingEvent(
        name = name.value,
        category = "Player",
        source = origin.value,
        parameters = parameters,
    )
