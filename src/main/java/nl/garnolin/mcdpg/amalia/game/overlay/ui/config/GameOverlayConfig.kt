package nl.garnolin.mcdpg.amalia.game.overlay.ui.config

import java.io.Serializable

/**
 * The resolved game that the overlay plays, with the user and the deep link's parameters; travels
 * as a fragment argument.
 */
data class GameOverlayConfig(
    val gameId: String,
    val gigyaUserId: String?,
    val deepLinkParams: Map<String, String>,
    val isLandscape: Boolean,
) : Serializable
