package nl.garnolin.mcdpg.amalia.destination.games.navigation

import android.content.Context

/**
 * Implemented by the host app to open its feedback screen from the games destination.
 */
interface MCDPGGamesDestinationFeedbackLauncher {
    fun launchFeedback(activityContext: Context)
}
