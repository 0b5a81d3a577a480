package nl.garnolin.mcdpg.amalia.destination.games

import android.content.Context

/**
 * Implemented by the host app to open a url (a news item) from the games destination.
 */
interface MCDPGGamesDestinationUrlLauncher {
    fun onOpenUrl(activityContext: Context, url: String)
}
