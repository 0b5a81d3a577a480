/*
 * Connects a TrackingObserverPool with one recording observer to AmaliaTrackingDispatcher, wraps
 * it in the legacy game dispatcher, and sends three events from the legacy factory. It then checks
 * each event's name, parameters and source as the observer received them.
 */
package nl.garnolin.mcdpg.amalia.tracking.game.legacy

import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.TrackingObserverPool
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The legacy game overlay's share, close and player events reach the host app's tracking observer,
 * each naming its game.
 */
class AmaliaLegacyGameTrackingDispatcherTest {
    @Test
    fun gameOverlayEventsReachTheObserverWithTheirGame() {
        val pool = TrackingObserverPool()
        val heard = mutableListOf<MCDPGTrackingEvent>()
        // The observer appends every event in the order it arrives, so the name assert also checks
        // the order.
        pool.addObserver { heard += it }
        val factory = AmaliaLegacyGameTrackingEventFactory()
        val dispatcher = AmaliaLegacyGameTrackingDispatcher(AmaliaTrackingDispatcher(pool))

        dispatcher.dispatch(factory.createShareEvent("sudoku"))
        dispatcher.dispatch(factory.createCloseEvent("sudoku"))
        dispatcher.dispatch(factory.createPlayerEvent("sudoku", "GameStarted"))

        assertEquals(listOf("GameShare", "GameClose", "GameStarted"), heard.map { it.name })
        // A set with one map means all three events carry exactly gameId "sudoku" and nothing
        // else.
        assertEquals(setOf(mapOf("gameId" to "sudoku")), heard.map { it.parameters }.toSet())
        assertEquals(setOf("GameOverlay"), heard.map { it.source }.toSet())
    }
}
