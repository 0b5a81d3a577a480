/*
 * Fits the legacy player pool to the shared delegate interface. Pause and release calls go
 * straight to the matching pool method. Lookups convert types in both directions through the
 * mapper. The caller's check is wrapped so that it accepts a legacy player, and the player the
 * pool returns is mapped back to the compat type.
 */
package nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool

import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.compat.mapper.PlayerManagerMapper
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.PlayerManager
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy

internal class PlayerManagerPoolDelegateLegacy(
    private val pool: PlayerManagerPoolLegacy,
    private val mapper: PlayerManagerMapper
) : PlayerManagerPoolDelegate {
    override fun getNewOrExistingPlayer(
        key: String,
        type: PlaybackType,
        preAutoPlayCheck: (suspend (PlayerManager) -> Boolean)?
    ): PlayerManager {
        // Adapts the compat check to the legacy player type
        val wrappedPreAutoPlayCheck: (suspend (PlayerManagerLegacy) -> Boolean)? = preAutoPlayCheck?.let { check ->
            val wrapped: suspend (PlayerManagerLegacy) -> Boolean = { legacy ->
                check.invoke(mapper.toCompatPlayerManager(legacy))
            }
            // A null check gives null here, so the pool gets no check at all instead of a wrapper.
            wrapped
        }

        val newOrExistingPlayer = pool.getNewOrExistingPlayer(
            key,
            type,
            wrappedPreAutoPlayCheck
        )

        // This mapping runs on every lookup, for new and existing players alike. The wrapped check
        // also maps the legacy player again each time it runs.
        return mapper.toCompatPlayerManager(newOrExistingPlayer)
    }

    override fun pauseAllMedia() {
        // The compat name pauseAllMedia maps to the pool's pauseAll, and releaseAllMedia below
        // likewise maps to releaseAll.
        pool.pauseAll()
    }

    override fun pauseAllAudio() {
        pool.pauseAllAudio()
    }

    override fun pauseAllVideos() {
        pool.pauseAllVideos()
    }

    override fun releaseAllMedia() {
        pool.releaseAll()
    }

    override fun releaseAllAudio() {
        pool.releaseAllAudio()
    }

    override fun releaseAllVideos() {
        pool.releaseAllVideos()
    }
}
