/*
 * Builds named tracking events for car interactions and hands them to the tracking dispatcher.
 * Every event has the category Interaction and the source Car, and every parameter value is a
 * string.
 */
package nl.garnolin.mcdpg.amalia.car.ui.tracking

import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent

/**
 * The car's interactions (a voice search, a click on a list item) as tracking events.
 */
internal class CarTracking(
    private val dispatcher: AmaliaTrackingDispatcher,
) {
    fun onSearch(query: String) {
        // The query is sent exactly as given, an empty one included.
        dispatch(name = "search", parameters = mapOf("query" to query))
    }

    fun onListItemClicked(
        episodeId: String,
        position: Int,
        listId: String,
        maxVideos: Int,
    ) {
        // Numbers are turned into strings because events carry only String values; for example,
        // position 3 of 20 in list "home" sends position "3" and max_videos "20".
        dispatch(
            name = "list_item_click",
            parameters = mapOf(
                "episode_id" to episodeId,
                "position" to position.toString(),
                "list_id" to listId,
                "max_videos" to maxVideos.toString(),
            ),
        )
    }

    private fun dispatch(name: String, parameters: Map<String, String>) {
        dispatcher.dispatch(
            MCDPGTrackingEvent(name = name, category = "Interaction", source = "Car", parameters = parameters)
        )
    }
}
