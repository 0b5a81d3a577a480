/*
 * A lifecycle observer that registers itself with the PodcastNavigator singleton from onStart
 * until onStop. It turns destination events into navigation to the home screen with a tab flag.
 */
package podcast

import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import com.pritefen.R

class PodcastTabObserver(private val navController: NavController) : DefaultLifecycleObserver {

    fun onDestinationChanged(destination: PodcastDestination) {
        when (destination) {
            is PodcastDestination.ContentDestination.MyListDestination -> showPodcastsTab(true)
            else -> {
                // do nothing
            }
        }
    }

    private fun showPodcastsTab(podcastsTabActive: Boolean) {
        val bundle = bundleOf(
            "podcasts_tab_active" to podcastsTabActive
        )
        // Passes the flag to nav_home as an argument under the key podcasts_tab_active.
        navController.navigate(R.id.nav_home, bundle)
    }


    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        PodcastNavigator.getInstance().setObserver(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Clears whatever observer is set, even one that another instance registered after this
        // one started.
        PodcastNavigator.getInstance().clearObserver()
    }
}
