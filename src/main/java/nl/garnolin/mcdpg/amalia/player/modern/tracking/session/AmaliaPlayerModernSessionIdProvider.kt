package nl.garnolin.mcdpg.amalia.player.modern.tracking.session

import java.util.UUID

/**
 * Hands out the id of a new player session, one per play that tracking follows.
 */
public object AmaliaPlayerModernSessionIdProvider {

    public fun new(): String = UUID.randomUUID().toString()
}
