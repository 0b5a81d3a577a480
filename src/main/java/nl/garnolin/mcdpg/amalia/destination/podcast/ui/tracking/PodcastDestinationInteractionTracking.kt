/*
 * Turns the podcast destination's callbacks into tracking events. Each public method picks an
 * event name and builds a string-only parameter map, then hands both to dispatch. dispatch wraps
 * them, with the podcast destination as source, into one MCDPGTrackingEvent for the shared
 * dispatcher. Screen info uses the ScreenView category; every other method uses the Interaction
 * constant.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking

import nl.garnolin.mcdpg.amalia.tracking.data.AmaliaTrackingEventOrigin
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent

/**
 * Sends the podcast destination's screen views and interactions through the SDK's tracking
 * dispatcher, one event each.
 */
internal class PodcastDestinationInteractionTracking(
    private val trackingDispatcher: AmaliaTrackingDispatcher,
) {
    fun onScreenInfo(pageType: String, screenName: String) {
        dispatch("screen_info", "ScreenView", mapOf("pageType" to pageType, "screenName" to screenName))
    }

    fun onTeaserClicked(
        contentId: String,
        index: Int,
        listIndex: Int,
        listTitle: String,
        listType: String,
        callToAction: String?,
    ) {
        dispatch(
            "teaser_click",
            INTERACTION,
            buildMap {
                put("contentId", contentId)
                // Both indices are turned into strings because every parameter map here is
                // Map<String, String>.
                put("index", index.toString())
                put("listIndex", listIndex.toString())
                put("listTitle", listTitle)
                put("listType", listType)
                // callToAction is put only when it is non-null, so for teasers without one the key
                // is missing rather than empty.
                callToAction?.let { put("callToAction", it) }
            },
        )
    }

    fun onContinueListeningRemove(podcastId: String) {
        dispatch("continue_listening_remove", INTERACTION, mapOf("contentId" to podcastId))
    }

    fun onBookmarkChanged(contentId: String, isAdded: Boolean) {
        // One method serves both directions, with the boolean picking the event name; e.g. isAdded
        // false sends bookmark_remove.
        dispatch(if (isAdded) "bookmark_add" else "bookmark_remove", INTERACTION, mapOf("contentId" to contentId))
    }

    fun onFavouritesChanged(contentId: String, isAdded: Boolean) {
        // Favourites follow the same pattern as bookmarks but use their own event names.
        dispatch(if (isAdded) "favourite_add" else "favourite_remove", INTERACTION, mapOf("contentId" to contentId))
    }

    fun onTextExpand(contentId: String) {
        dispatch("text_expand", INTERACTION, mapOf("contentId" to contentId))
    }

    fun onCallToActionClick(callToAction: String, callToActionType: String, contentId: String) {
        dispatch(
            "call_to_action_click",
            INTERACTION,
            mapOf("callToAction" to callToAction, "callToActionType" to callToActionType, "contentId" to contentId),
        )
    }

    /**
     * Every public method ends here, so the source field is the same for all events this class
     * sends.
     */
    private fun dispatch(name: String, category: String, parameters: Map<String, String>) {
        trackingDispatcher.dispatch(
            MCDPGTrackingEvent(
                name = name,
                category = category,
                source = AmaliaTrackingEventOrigin.PodcastDestination.value,
                parameters = parameters,
            )
        )
    }

    private companion object {
        const val INTERACTION = "Interaction"
    }
}
