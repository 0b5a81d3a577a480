/*
 * Implements both games feedback-launcher interfaces by starting GamesDestinationFeedbackActivity
 * from the context it is given.
 */
package app.games

import android.content.Context
import android.content.Intent
import com.pritefen.game.GamesDestinationFeedbackActivity
import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationFeedbackLauncher
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.MCDPGGamesDestinationPlayerFeedbackLauncher

internal class FeedbackLauncher : MCDPGGamesDestinationFeedbackLauncher, MCDPGGamesDestinationPlayerFeedbackLauncher {
    override fun launchFeedback(activityContext: Context) {
        val intent = Intent(activityContext, GamesDestinationFeedbackActivity::class.java)
        // No new-task flag is set, so the caller must pass an Activity context; Android can reject
        // this launch from an application context.
        activityContext.startActivity(intent)
    }
}
