package nl.garnolin.mcdpg.amalia.player.compat.router

import nl.garnolin.mcdpg.amalia.player.compat.playermanager.PlayerManager
import nl.garnolin.mcdpg.amalia.core.core.AmaliaRouter as LegacyRouter

/** Opens a compat player's source full screen through the legacy router, in the given startup mode. */
object AmaliaRouter {
    fun requestFullscreen(playerManager: PlayerManager?, startupMode: String) {
        val manager = playerManager ?: return
        val source = manager.src ?: return
        LegacyRouter.startFullscreen(manager.key, source, startupMode)
    }
}
