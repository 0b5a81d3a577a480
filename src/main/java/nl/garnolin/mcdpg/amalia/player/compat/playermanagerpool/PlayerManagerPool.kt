/*
 * Hands out players and sends bulk pause and release calls to two pool delegates, one legacy and
 * one modern. Each lookup goes to a single delegate, picked by which method is called. Every bulk
 * method fans out to both delegates, so one call reaches players on either side. The legacy
 * delegate is always called first, then the modern one.
 */
package nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool

import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.PlayerManager

class PlayerManagerPool internal constructor(
    private val playerManagerPoolDelegateLegacy: PlayerManagerPoolDelegateLegacy,
    private val playerManagerPoolDelegateModern: PlayerManagerPoolDelegateModern
) {
    private val allPlayerPools: List<PlayerManagerPoolDelegate> = listOf(
        playerManagerPoolDelegateLegacy,
        playerManagerPoolDelegateModern
    )

    fun getLegacyPlayerVideo(
        key: String,
        preAutoPlayCheck: (suspend (PlayerManager) -> Boolean)? = null
    ): PlayerManager {
        // The playback type is fixed to Video here, and preAutoPlayCheck defaults to null, so
        // callers may leave it out.
        return playerManagerPoolDelegateLegacy.getNewOrExistingPlayer(key, PlaybackType.Video, preAutoPlayCheck)
    }

    fun getModernPlayer(
        key: String,
        type: PlaybackType,
        preAutoPlayCheck: (suspend (PlayerManager) -> Boolean)?
    ): PlayerManager {
        // Unlike the legacy lookup, this one takes the caller's type, and preAutoPlayCheck has no
        // default, so it must be passed, even as null.
        return playerManagerPoolDelegateModern.getNewOrExistingPlayer(key, type, preAutoPlayCheck)
    }

    /**
     * Pause all players, video and audio.
     */
    fun pauseAll() {
        allPlayerPools.forEach { it.pauseAllMedia() }
    }

    /**
     * Pause all audio players.
     */
    fun pauseAllAudio() {
        allPlayerPools.forEach { it.pauseAllAudio() }
    }

    /**
     * Pause all video players.
     */
    fun pauseAllVideos() {
        allPlayerPools.forEach { it.pauseAllVideos() }
    }

    /**
     * Release all players, video and audio.
     */
    fun releaseAll() {
        allPlayerPools.forEach { it.releaseAllMedia() }
    }

    /**
     * Release all audio players.
     */
    fun releaseAllAudio() {
        allPlayerPools.forEach { it.releaseAllAudio() }
    }

    /**
     * Release all video players.
     */
    fun releaseAllVideos() {
        allPlayerPools.forEach { it.releaseAllVideos() }
    }
}
