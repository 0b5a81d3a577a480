/*
 * Sends overlay clicks to the tracking dispatcher as Interaction events from the VideoOverlay
 * source. Each event carries string parameters keyed by contentId.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui.tracking

import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent

/**
 * Tracks the overlay's recommendation clicks (the teaser's 1-based position in the list) and its
 * share clicks.
 */
internal class VideoOverlayInteractionTracker(
    private val amaliaTrackingDispatcher: AmaliaTrackingDispatcher,
) {
    fun onTeaserClicked(productionId: String, recommendationId: String?, index: Int) {
        dispatch(
            "video_overlay_teaser_click",
            buildMap {
                put("contentId", productionId)
                // The recommendationId key is left out, not sent empty, when the recommendation
                // has none.
                recommendationId?.let { put("recommendationId", it) }
                // The index is stored as text because every parameter is a string.
                put("index", index.toString())
            },
        )
    }

    fun onShareClicked(productionId: String) {
        dispatch("video_overlay_share_click", mapOf("contentId" to productionId))
    }

    /**
     * Both click methods go through here, so the category and source are set in one place.
     */
    private fun dispatch(name: String, parameters: Map<String, String>) {
        amaliaTrackingDispatcher.dispatch(
            MCDPGTrackingEvent(name = name, category = "Interaction", source = "VideoOverlay", parameters = parameters)
        )
    }
}
