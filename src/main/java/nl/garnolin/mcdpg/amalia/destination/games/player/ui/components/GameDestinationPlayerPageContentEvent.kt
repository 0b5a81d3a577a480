/*
 * Closed set of events that the player page sends to its host. An exhaustive when over it must
 * name every case, so adding a case breaks each such when until it is handled. The objects carry
 * nothing, while the data classes carry the game view's status data, exception or tracking event.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components

import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameException
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaInGameStatusData
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaGamePlayerTrackingEvent

/**
 * What the player page reports to its host: the toolbar's actions and the game's own events.
 */
internal sealed interface GameDestinationPlayerPageContentEvent {
    /**
     * The toolbar's share, close and feedback actions come first, as plain objects with no
     * payload.
     */
    data object Share : GameDestinationPlayerPageContentEvent
    data object Close : GameDestinationPlayerPageContentEvent
    data object Feedback : GameDestinationPlayerPageContentEvent
    /**
     * The game view has finished loading.
     */
    data object GameLoaded : GameDestinationPlayerPageContentEvent
    data object InGameStarted : GameDestinationPlayerPageContentEvent
    data object InGameCompleted : GameDestinationPlayerPageContentEvent
    /**
     * Progress and result carry the same status data type; only the case tells them apart.
     */
    data class InGameProgress(val data: AmaliaInGameStatusData) : GameDestinationPlayerPageContentEvent
    data class InGameResult(val data: AmaliaInGameStatusData) : GameDestinationPlayerPageContentEvent
    /**
     * Wraps the game view's exception, the kind that GamesDestinationPlayerExceptionFactory takes
     * as a cause.
     */
    data class Error(val exception: AmaliaGameException) : GameDestinationPlayerPageContentEvent
    /**
     * A game player tracking event, passed on as it is, for example to the tracker's
     * trackOnPlayerEvent.
     */
    data class TrackPlayer(val trackingEvent: AmaliaGamePlayerTrackingEvent) : GameDestinationPlayerPageContentEvent
}
