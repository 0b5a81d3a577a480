/*
 * Passes the optional feedback launcher into the games player settings; when MCDPGSetup gets games
 * feedback disabled it hands in null, which is set unchanged.
 */
package com.pritefen.mcdpg

import app.games.FeedbackLauncher
import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerSettings

internal class GamesPlayerSettingsConfigurator(
    private val feedbackLauncher: FeedbackLauncher?
) : (AmaliaDestinationGamesPlayerSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaDestinationGamesPlayerSettings.Builder) {
        builder.setFeedbackLauncher(feedbackLauncher)
    }
}
