package nl.garnolin.mcdpg.amalia.game.overlay.ui.config

import java.io.Serializable
import nl.garnolin.mcdpg.amalia.game.overlay.ui.MCDPGGameOverlayId

/**
 * What a deep link asks for before the game is resolved: a game or a genre's latest game.
 */
data class InitGameOverlayConfig(
    val id: MCDPGGameOverlayId,
    val gigyaUserId: String?,
    val deeplinkParams: Map<String, String>,
) : Serializable
