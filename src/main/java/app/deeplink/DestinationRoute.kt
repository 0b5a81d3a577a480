/*
 * Holds the two results parse can return: a games destination to open, or a legacy overlay.
 */
package app.deeplink

import com.pritefen.destinations.mcdpg.game.route.GamesDestinationRoute

sealed interface DestinationRoute {
    data class Destination(val route: GamesDestinationRoute) : DestinationRoute

    data class LegacyGameOverlay(val id: LegacyOverlayId) : DestinationRoute {
        /**
         * A legacy overlay names either a genre id or a game id with its start parameters.
         */
        sealed interface LegacyOverlayId {
            data class Genre(val id: String) : LegacyOverlayId
            data class Game(val id: String, val startParams: Map<String, String>) :
                LegacyOverlayId
        }
    }
}
