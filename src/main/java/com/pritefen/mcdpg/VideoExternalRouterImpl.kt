package com.pritefen.mcdpg

import android.app.Activity
import androidx.core.os.bundleOf
import com.pritefen.MainActivity
import com.pritefen.R
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationExternalRouter

/**
 * Navigation bridge that wires MCDPG Video destination requests into the app's
 * navigation graph.
 *
 * All callbacks receive an [Activity] parameter to obtain the NavController.
 */
class VideoExternalRouterImpl internal constructor() : MCDPGVideoDestinationExternalRouter {

    /**
     * Navigate to the Podcasts tab when the MCDPG video destination requests it.
     *
     * @param activity The activity to navigate from.
     */
    override fun openPodcastDestination(activity: Activity) {
        // This when has no else branch, so any activity other than MainActivity is silently
        // ignored and no navigation happens.
        when (activity) {
            is MainActivity -> activity.navController.navigate(R.id.podcastsFragment)
        }
    }

    /**
     * Navigate to a specific podcast show page, passing [id] as the "showId" argument.
     *
     * @param activity The activity to navigate from.
     * @param id The podcast show identifier.
     */
    override fun openPodcastShow(activity: Activity, id: String) {
        // The id is passed unchanged under the key "showId". The destination must read that exact
        // key; renaming it on either side breaks the lookup.
        when (activity) {
            is MainActivity -> activity.navController.navigate(R.id.podcastShowFragment, bundleOf("showId" to id))
        }
    }
}
