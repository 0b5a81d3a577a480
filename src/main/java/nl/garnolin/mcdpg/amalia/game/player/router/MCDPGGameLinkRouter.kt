package nl.garnolin.mcdpg.amalia.game.player.router

import android.app.Activity

/**
 * Implemented by the host app: decides what happens when a game opens a link, from the activity
 * that shows the game.
 */
interface MCDPGGameLinkRouter {
    fun onOpenLink(activity: Activity, link: String)
}
