package nl.garnolin.mcdpg.amalia.game.data.domain

import java.util.concurrent.ConcurrentHashMap
import nl.garnolin.mcdpg.amalia.game.data.domain.model.AmaliaGame

/**
 * The games fetched in this process, by id.
 */
class GameCache {
    private val games = ConcurrentHashMap<String, AmaliaGame>()

    fun get(id: String): AmaliaGame? = games[id]

    fun set(game: AmaliaGame) {
        games[game.id] = game
    }
}
