package nl.garnolin.mcdpg.amalia.player.modern.video.coordinator

import nl.garnolin.mcdpg.amalia.player.modern.core.playercoordinator.PlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.player.AmaliaVideoPlayer

/**
 * Manages video players and their lifecycle.
 */
public interface AmaliaVideoPlayerCoordinator : PlayerCoordinator<AmaliaVideoPlayable, AmaliaVideoPlayer> {

    /**
     * Retrieves the [AmaliaVideoPlayer] instance associated with the given [AmaliaVideoPlayable].
     *
     * If no instance exists for the specified [AmaliaVideoPlayable], a new one is created and returned.
     *
     * @param playable The [AmaliaVideoPlayable] for which the player instance is needed.
     * @return The [AmaliaVideoPlayer] instance associated with the specified [AmaliaVideoPlayable].
     */
    public fun getPlayer(playable: AmaliaVideoPlayable): AmaliaVideoPlayer

    /**
     * Checks if a player instance exists for the provided [AmaliaVideoPlayable].
     *
     * @param playable The [AmaliaVideoPlayable] to check for its corresponding player instance.
     * @return `true` if a player instance exists for the provided [playable]; `false` otherwise.
     */
    public fun hasPlayer(playable: AmaliaVideoPlayable): Boolean
}
