/*
 * Finds or makes audio players by playable id and holds them in a copy-on-write list. A player
 * leaves the list when it calls back through its release hook, or when the coordinator is
 * disposed.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator

import java.util.concurrent.CopyOnWriteArrayList
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.AudioPlayerFactory

/**
 * Keeps one audio player for each playable id, until the player is disposed.
 */
internal class AudioPlayerCoordinatorImpl(
    private val audioPlayerFactory: AudioPlayerFactory,
) : AudioPlayerCoordinator {

    private val players = CopyOnWriteArrayList<AmaliaAudioPlayer>()

    /**
     * Linear search by playableId. On a miss, the factory builds a player with removePlayer as its
     * release callback, and the new player is appended to the list.
     */
    override fun getPlayer(playable: AmaliaAudioPlayable): AmaliaAudioPlayer =
        players.firstOrNull { it.playableId == playable.playableId }
            ?: audioPlayerFactory.create(playable, onRelease = ::removePlayer).also(players::add)

    /**
     * Returns the list itself, not a copy, so callers see later additions and removals.
     */
    override fun getAll(): List<AmaliaAudioPlayer> = players

    private fun removePlayer(player: AmaliaAudioPlayer) {
        players.remove(player)
    }

    override fun dispose() {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so a player that removes itself while
        // being disposed does not disturb the loop.
        players.forEach { it.dispose() }
        players.clear()
    }
}
