package nl.garnolin.mcdpg.amalia.core.player

/**
 * Receives the concrete PlayerManager rather than the IPlayerManager interface.
 */
interface OnPlayerManagerChangedListener {
    fun onPlayerManagerChanged(playerManager: PlayerManager)
}
