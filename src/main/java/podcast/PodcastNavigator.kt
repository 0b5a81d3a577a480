/*
 * A process-wide navigator that forwards podcast navigation requests to the PodcastTabObserver
 * currently registered, and drops them when none is set.
 */
package podcast

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.MCDPGPodcastDestinationNavigator

class PodcastNavigator : MCDPGPodcastDestinationNavigator {

    companion object {
        @Volatile
        private var instance: PodcastNavigator? = null

        fun getInstance(): PodcastNavigator {
            // The volatile read avoids the lock once the instance exists. The second check inside
            // synchronized stops two threads from each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: PodcastNavigator().also { instance = it }
            }
        }
    }
    private var observer: PodcastTabObserver? = null


    fun setObserver(observer: PodcastTabObserver) {
        this.observer = observer
    }

    fun clearObserver() {
        observer = null
    }

    /**
     * Does nothing while no observer is registered.
     */
    override fun openMyList() {
        observer?.onDestinationChanged(PodcastDestination.ContentDestination.MyListDestination)
    }
}
