/*
 * Wraps a player from either engine in the compat type that callers hold. A legacy player manager
 * becomes a PlayerManager over a PlayerManagerDelegateLegacy. A modern video player becomes a
 * PlayerManagerFixedMedia over a delegate made by the injected factory. The argument's type picks
 * the overload.
 */
package nl.garnolin.mcdpg.amalia.player.compat.mapper

import nl.garnolin.mcdpg.amalia.player.compat.playermanager.PlayerManager
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.PlayerManagerFixedMedia
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.PlayerManagerDelegateLegacy
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.PlayerManagerDelegateModernFixedMedia
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.player.modern.video.player.AmaliaVideoPlayer

/**
 * Turns the players of either engine into the compat player type that callers hold.
 */
internal class PlayerManagerMapper(
    private val modernFixedMediaFactory: PlayerManagerDelegateModernFixedMedia.Factory
) {
    /**
     * Built directly, with no factory, so each call makes a new delegate around the given manager.
     */
    fun toCompatPlayerManager(playerManager: PlayerManagerLegacy): PlayerManager =
        PlayerManager(PlayerManagerDelegateLegacy(playerManager))

    /**
     * The modern delegate has no setSource, so this player can only be wrapped as fixed media.
     */
    fun toCompatPlayerManager(player: AmaliaVideoPlayer): PlayerManagerFixedMedia =
        PlayerManagerFixedMedia(modernFixedMediaFactory.create(player))
}
