/*
 * Turns the overlay's share, close and player events into legacy game tracking events and
 * dispatches each one at once. Every event is keyed by the config's game id.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui

import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaGamePlayerTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.game.legacy.AmaliaLegacyGameTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.game.legacy.AmaliaLegacyGameTrackingEventFactory

/**
 * Tracks what the reader does in one game overlay: each event names the overlay's game.
 */
internal class GameOverlayTracker(
    private val config: GameOverlayConfig,
    private val eventFactory: AmaliaLegacyGameTrackingEventFactory,
    private val dispatcher: AmaliaLegacyGameTrackingDispatcher,
) {
    /**
     * The event is built and dispatched in the same call, so nothing is queued or batched.
     */
    fun trackOnShare() {
        dispatcher.dispatch(eventFactory.createShareEvent(config.gameId))
    }

    fun trackOnClose() {
        dispatcher.dispatch(eventFactory.createCloseEvent(config.gameId))
    }

    /**
     * The player event reaches the factory only as its name, together with the game id.
     */
    fun trackOnPlayerEvent(event: AmaliaGamePlayerTrackingEvent) {
        dispatcher.dispatch(eventFactory.createPlayerEvent(config.gameId, event.name))
    }
}
