package nl.garnolin.mcdpg.amalia.core.player

import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy

/**
 * Receives the concrete PlayerManagerLegacy rather than the IPlayerManager interface.
 */
interface OnPlayerManagerChangedListener {
    fun onPlayerManagerChanged(playerManager: PlayerManagerLegacy)
}
