/*
 * Forwards the home page's events to the shared tracking reducer. It adds only fixed values: the
 * page's path and title on load, and a fixed call to action on play. Click and play methods pass
 * the item's index, the section's index and the section title, which may be null.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking

/**
 * The home page's tracking: its page view and the clicks on its sections' items.
 */
internal class PodcastDestinationInteractionTrackingReducerHome(
    private val tracking: PodcastDestinationInteractionTrackingReducer,
) {
    fun onPageLoad() {
        tracking.onPageLoad(path = "/podcasts", title = "podcasts")
    }

    fun onPodcastAlbumClick(id: String, itemIndex: Int, sectionIndex: Int, sectionTitle: String?) {
        tracking.onPodcastAlbumClick(id, itemIndex, sectionIndex, sectionTitle)
    }

    fun onPodcastHighlightClick(id: String, itemIndex: Int, sectionIndex: Int, sectionTitle: String?) {
        tracking.onPodcastHighlightClick(id, itemIndex, sectionIndex, sectionTitle)
    }

    /**
     * A plain episode click goes to trackEpisodeClick with no call to action, unlike onEpisodePlay
     * below.
     */
    fun onEpisodeClick(id: String, itemIndex: Int, sectionIndex: Int, sectionTitle: String?) {
        tracking.trackEpisodeClick(id, itemIndex, sectionIndex, sectionTitle)
    }

    /**
     * Play is tracked through trackEpisodePlay, with the call to action always set to the same
     * fixed word.
     */
    fun onEpisodePlay(id: String, itemIndex: Int, sectionIndex: Int, sectionTitle: String?) {
        tracking.trackEpisodePlay(id, itemIndex, sectionIndex, sectionTitle, callToAction = "luisteren")
    }

    fun onContinueListeningItemRemove(contentId: String) {
        tracking.onContinueListeningItemRemove(contentId)
    }

    fun onBookmarkChanged(contentId: String, added: Boolean) {
        tracking.onBookmarkChanged(contentId, added)
    }
}
