package nl.garnolin.mcdpg.amalia.game.overlay.ui

import java.io.Serializable

/**
 * The game an overlay opens: one game, or the latest game of a genre.
 */
sealed class MCDPGGameOverlayId(val id: String) : Serializable {
    class Game(gameId: String) : MCDPGGameOverlayId(gameId)
    class Genre(genre: String) : MCDPGGameOverlayId(genre)
}
