/*
 * Configures the games settings with the optional feedback launcher and a URL launcher.
 */
package com.pritefen.mcdpg

import app.games.FeedbackLauncher
import app.games.GameDeeplinkProvider
import app.games.GameUrlLauncher
import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesSettings

internal class GamesSettingsConfigurator(
    private val feedbackLauncher: FeedbackLauncher?,
    private val gameDeeplinkProvider: GameDeeplinkProvider
) : (AmaliaDestinationGamesSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaDestinationGamesSettings.Builder) {
        builder.setFeedbackLauncher(feedbackLauncher)
        // The URL launcher is a new GameUrlLauncher wrapping the deeplink provider, created again
        // on every invoke call.
        builder.setUrlLauncher(GameUrlLauncher(gameDeeplinkProvider))
    }
}
