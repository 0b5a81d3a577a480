/*
 * Each tracker is bound to one publication, variant and game id, and is made through Factory once
 * those ids are known; the Factory holds the dependencies that all trackers share. Close and share
 * only dispatch a tracking event. A player event is dispatched and then also logged through the
 * log usecase on the IO dispatcher, which is why that method suspends and needs a coroutine.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportGamesDestinationPlayerLogEventUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaGamePlayerTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.game.destination.AmaliaGameDestinationPlayerTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.game.destination.AmaliaGameDestinationPlayerTrackingEventFactory

/**
 * Tracks what the reader does in the player of one game publication; the game player's own events
 * are also logged to the games backend.
 */
internal class GamesDestinationPlayerTracker(
    private val gamePublicationId: String,
    private val gameVariantId: String,
    private val gameId: String,
    private val eventFactory: AmaliaGameDestinationPlayerTrackingEventFactory,
    private val trackingDispatcher: AmaliaGameDestinationPlayerTrackingDispatcher,
    private val logEventUsecase: ReportGamesDestinationPlayerLogEventUsecase,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Does not suspend: the event is built from the three bound ids and handed to the dispatcher
     * on the calling thread.
     */
    fun trackOnClose() {
        trackingDispatcher.dispatch(eventFactory.createCloseEvent(gamePublicationId, gameVariantId, gameId))
    }

    /**
     * Same shape as trackOnClose, with the share event in place of the close event.
     */
    fun trackOnShare() {
        trackingDispatcher.dispatch(eventFactory.createShareEvent(gamePublicationId, gameVariantId, gameId))
    }

    /**
     * Returns only after the backend log call has finished. The tracking dispatch runs first, so
     * it has already happened even if the log call then throws.
     */
    suspend fun trackOnPlayerEvent(event: AmaliaGamePlayerTrackingEvent) {
        // Only the event's name is passed on, both here and to the backend log.
        trackingDispatcher.dispatch(eventFactory.createPlayerEvent(gamePublicationId, gameVariantId, gameId, event.name))
        // withContext runs the log report on the IO dispatcher and then resumes on the caller's
        // dispatcher, for example the main thread.
        withContext(ioDispatcher) {
            logEventUsecase.reportLogEvent(event.name)
        }
    }

    /**
     * Made with the player's config; the tracker itself once the publication's ids are known.
     */
    class Factory(
        private val config: GamePlayerConfig,
        private val eventFactory: AmaliaGameDestinationPlayerTrackingEventFactory,
        private val trackingDispatcher: AmaliaGameDestinationPlayerTrackingDispatcher,
        private val logEventUsecase: ReportGamesDestinationPlayerLogEventUsecase,
        private val ioDispatcher: CoroutineDispatcher,
    ) {
        /**
         * The ids are passed by name because all three are Strings, and a swapped positional order
         * would still compile.
         */
        fun create(gamePublicationId: String, gameVariantId: String, gameId: String) =
            GamesDestinationPlayerTracker(
                gamePublicationId = gamePublicationId,
                gameVariantId = gameVariantId,
                gameId = gameId,
                eventFactory = eventFactory,
                trackingDispatcher = trackingDispatcher,
                logEventUsecase = logEventUsecase,
                ioDispatcher = ioDispatcher,
            )
    }
}
