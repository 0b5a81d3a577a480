package nl.garnolin.mcdpg.amalia.destination.video.ui.navigation

import android.app.Activity

/**
 * Implemented by the host app to open the podcast screens that a video page links to.
 */
interface MCDPGVideoDestinationExternalRouter {
    fun openPodcastDestination(activity: Activity)

    fun openPodcastShow(activity: Activity, id: String)
}
