/*
 * Common coordinator contract, plus helpers that act on every player it holds.
 */
package nl.garnolin.mcdpg.amalia.player.modern.core.playercoordinator

import nl.garnolin.mcdpg.amalia.player.modern.core.player.AmaliaPlayer
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaPlayable

/**
 * Keeps the players of one kind, one for each playable.
 */
public interface PlayerCoordinator<Playable : AmaliaPlayable, Player : AmaliaPlayer<Playable, *, *>> {

    public fun getAll(): List<Player>

    public fun dispose()
}

public fun PlayerCoordinator<*, *>.pauseAll() {
    // Pauses the players in place, without copying the list.
    getAll().forEach { player -> player.pause() }
}

public fun PlayerCoordinator<*, *>.disposeAll() {
    // toList copies the list first, so players that leave the coordinator while being disposed do
    // not affect the loop.
    getAll().toList().forEach { player -> player.dispose() }
}
