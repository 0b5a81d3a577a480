package nl.garnolin.mcdpg.amalia.game.overlay.ui

import android.content.Context
import android.content.Intent
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.InitGameOverlayConfig

/**
 * The host app's entry to the game overlay: resolves the game, then opens it behind the auth gate.
 */
object MCDPGGameOverlayFactory {
    fun create(
        context: Context,
        overlayId: MCDPGGameOverlayId,
        gigyaUserId: String?,
        initialProperties: Map<String, String>,
    ): Intent = GameIdResolverActivity.newIntent(
        context,
        InitGameOverlayConfig(id = overlayId, gigyaUserId = gigyaUserId, deeplinkParams = initialProperties),
    )
}
