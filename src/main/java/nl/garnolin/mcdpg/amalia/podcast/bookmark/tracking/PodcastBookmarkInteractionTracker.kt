/*
 * Sends one Interaction event per bookmark add or remove through AmaliaTrackingDispatcher,
 * carrying the episode id and the action's origin as parameters.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark.tracking

import nl.garnolin.mcdpg.amalia.podcast.bookmark.MCDPGPodcastBookmarkProvider.MCDPGPodcastBookmarkActionOrigin
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.interaction.AmaliaInteractionTrackingEventBuilderFactory

/**
 * Tracks a podcast episode saved to or removed from the reader's bookmarks, with where it was done.
 */
public class PodcastBookmarkInteractionTracker internal constructor(
    private val amaliaTrackingDispatcher: AmaliaTrackingDispatcher,
    private val amaliaInteractionTrackingEventBuilderFactory: AmaliaInteractionTrackingEventBuilderFactory,
) {
    /**
     * Sent as podcast_bookmark_add with source PodcastBookmark.
     */
    public fun onPodcastBookmarkAdded(podcastId: String, origin: MCDPGPodcastBookmarkActionOrigin) {
        dispatch("podcast_bookmark_add", podcastId, origin)
    }

    /**
     * Sent as podcast_bookmark_remove; otherwise identical to the add event.
     */
    public fun onPodcastBookmarkRemoved(podcastId: String, origin: MCDPGPodcastBookmarkActionOrigin) {
        dispatch("podcast_bookmark_remove", podcastId, origin)
    }

    /**
     * origin is sent as its enum constant name in lower case, so a constant named IN_LIST would
     * arrive as "in_list"; lowercase() does not depend on the device locale.
     */
    private fun dispatch(name: String, podcastId: String, origin: MCDPGPodcastBookmarkActionOrigin) {
        amaliaTrackingDispatcher.dispatch(
            MCDPGTrackingEvent(
                name = name,
                category = "Interaction",
                source = "PodcastBookmark",
                parameters = mapOf("podcast_id" to podcastId, "origin" to origin.name.lowercase()),
            )
        )
    }
}
