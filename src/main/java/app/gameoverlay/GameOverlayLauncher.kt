package app.gameoverlay

import android.content.Context
import android.content.Intent
import app.deeplink.DestinationRoute
import app.deeplink.DestinationRoute.LegacyGameOverlay.LegacyOverlayId
import nl.garnolin.mcdpg.amalia.game.overlay.ui.MCDPGGameOverlayFactory
import nl.garnolin.mcdpg.amalia.game.overlay.ui.MCDPGGameOverlayId

/**
 * Launches game overlays for deeplinks.
 */
object GameOverlayLauncher {

    /**
     * Launches a game overlay for the given deeplink.
     *
     * @param context The Android context
     * @param deeplink The parsed deeplink route
     * @param gigyaUserIdProvider A lambda that provides the Gigya user ID
     */
    fun launch(
        context: Context,
        deeplink: DestinationRoute.LegacyGameOverlay,
        gigyaUserIdProvider: () -> String?,
    ) {
        val gigyaUserId = gigyaUserIdProvider()

        val overlayId: MCDPGGameOverlayId =
            when (val target = deeplink.id) {
                is LegacyOverlayId.Game -> MCDPGGameOverlayId.Game(gameId = target.id)
                is LegacyOverlayId.Genre -> MCDPGGameOverlayId.Genre(genre = target.id)
            }

        val intent: Intent = when (val target = deeplink.id) {
            is LegacyOverlayId.Game -> MCDPGGameOverlayFactory.create(
                context = context,
                overlayId = overlayId,
                gigyaUserId = gigyaUserId,
                initialProperties = target.startParams,
            )
            is LegacyOverlayId.Genre -> MCDPGGameOverlayFactory.create(
                context = context,
                overlayId = overlayId,
                gigyaUserId = gigyaUserId,
                initialProperties = emptyMap(),
            )
        }

        context.startActivity(intent)
    }
}
