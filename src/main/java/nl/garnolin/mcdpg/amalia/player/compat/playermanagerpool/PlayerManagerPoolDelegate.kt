package nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool

import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.PlayerManager

/**
 * PlayerManagerPool sends every pause and release call to each implementation, so each one
 * receives all of these calls.
 */
interface PlayerManagerPoolDelegate {
    /**
     * Get an existing player if there is one or creates a new one with this key.
     *
     * @param preAutoPlayCheck A check to run before automatic play operations.
     */
    fun getNewOrExistingPlayer(
        key: String,
        type: PlaybackType,
        preAutoPlayCheck: (suspend (PlayerManager) -> Boolean)? = null
    ): PlayerManager

    /**
     * Pause all video and audio players.
     */
    fun pauseAllMedia()

    /**
     * Pause all audio players.
     */
    fun pauseAllAudio()

    /**
     * Pause all video players.
     */
    fun pauseAllVideos()

    /**
     * Release all video and audio players.
     */
    fun releaseAllMedia()

    /**
     * Release all audio players.
     */
    fun releaseAllAudio()

    /**
     * Release all video players.
     */
    fun releaseAllVideos()
}
