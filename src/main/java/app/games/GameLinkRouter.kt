/*
 * Handles links opened inside a game player by routing them through GameDeeplinkProvider. Once a
 * link resolves, it closes the player activity unless the resolved action is one handled natively.
 */
package app.games

import android.app.Activity
import deeplink2.DeepLinkNavigationBundle
import nl.garnolin.mcdpg.amalia.game.player.router.MCDPGGameLinkRouter

internal class GameLinkRouter(private val gameDeeplinkProvider: GameDeeplinkProvider) :
    MCDPGGameLinkRouter {

    companion object {
        /**
         * Actions that keep the game activity open; any other action finishes it.
         */
        private val nativeHandledTypes = setOf(
            "HANDLE_MAILTO_NATIVELY",
            "HANDLE_EXTERNAL_DOMAIN",
            "inapp_browser"
        )
    }

    private fun Activity.finishUnlessNative(deeplinkAction: DeepLinkNavigationBundle) {
        if (deeplinkAction.action !in nativeHandledTypes) {
            finish()
        }
    }

    override fun onOpenLink(activity: Activity, link: String) {
        gameDeeplinkProvider.openUrl(link) { deeplinkAction ->
            activity.finishUnlessNative(deeplinkAction)
        }
    }
}
