/*
 * Adapts the games destination's URL-launch callback to GameDeeplinkNavigator, which opens article
 * links in the app and sends other URLs to deeplink handling.
 */
package app.games

import android.content.Context
import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationUrlLauncher

internal class GameUrlLauncher(gameDeeplinkProvider: GameDeeplinkProvider) : MCDPGGamesDestinationUrlLauncher {

    private val navigator = GameDeeplinkNavigator(gameDeeplinkProvider)

    override fun onOpenUrl(activityContext: Context, url: String) {
        navigator.navigateToDeeplink(activityContext, url)
    }
}
