/*
 * Each public method maps one click to a named event and sends it through the private dispatch, so
 * every event shares the same category and source.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.tracking

import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.interaction.AmaliaInteractionTrackingEventBuilderFactory

/**
 * Tracks the reader's clicks in the audio screens: sharing from the player, and the items and
 * description of a podcast playlist embed.
 */
public class AmaliaAudioUiInteractionTracker(
    private val amaliaTrackingDispatcher: AmaliaTrackingDispatcher,
    private val amaliaInteractionTrackingEventBuilderFactory: AmaliaInteractionTrackingEventBuilderFactory,
) {
    public fun onPodcastOverlayShareClicked(mediaId: String) {
        dispatch("podcast_overlay_share_click", mapOf("media_id" to mediaId))
    }

    /** [podcastIndex] counts from 1. */
    public fun onPodcastPlaylistItemClicked(podcastId: String, podcastIndex: Int) {
        // The position goes as a decimal string; for example, index 3 becomes "3".
        dispatch("podcast_playlist_item_click", mapOf("podcast_id" to podcastId, "position" to podcastIndex.toString()))
    }

    public fun onPodcastPlaylistDescriptionClicked() {
        // This click has no parameters, so an empty map is sent.
        dispatch("podcast_playlist_description_click", emptyMap())
    }

    private fun dispatch(name: String, parameters: Map<String, String>) {
        // Every event gets category Interaction and source Audio; only the name and parameters
        // vary.
        amaliaTrackingDispatcher.dispatch(
            MCDPGTrackingEvent(name = name, category = "Interaction", source = "Audio", parameters = parameters)
        )
    }
}
