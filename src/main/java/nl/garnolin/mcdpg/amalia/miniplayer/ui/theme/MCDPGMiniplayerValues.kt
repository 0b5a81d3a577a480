package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

/**
 * Theme switches of the miniplayer: whether the playable's image is shown behind its controls.
 */
data class MCDPGMiniplayerValues(
    val showBackgroundImage: Boolean = true,
)
