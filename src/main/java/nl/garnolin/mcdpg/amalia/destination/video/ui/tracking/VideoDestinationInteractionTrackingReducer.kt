/*
 * Builds a tracker event for each tap in the video destination and hands it to the dispatcher at
 * once, keeping no state. Both events use the "Interaction" category and the video destination as
 * their source, and they differ only in name and parameters.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.tracking

import nl.garnolin.mcdpg.amalia.tracking.data.AmaliaTrackingEventOrigin
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent

/**
 * Turns the video destination's taps into tracker calls: a tapped tile as a teaser click with its
 * position and the list that holds it, a share with what it shares.
 */
internal class VideoDestinationInteractionTrackingReducer(
    private val trackingDispatcher: AmaliaTrackingDispatcher,
) {
    fun onItemClick(data: ItemClickData) {
        val teaser = data.teaserMetaData
        trackingDispatcher.dispatch(
            MCDPGTrackingEvent(
                name = "teaser_click",
                category = "Interaction",
                source = AmaliaTrackingEventOrigin.VideoDestination.value,
                parameters = buildMap {
                    // Sent as text; a tile at position 2 gives "index" = "2".
                    put("contentId", data.articleId)
                    put("index", data.position.toString())
                    // The names of the teaser type and list type are sent as they are, so renaming
                    // one changes the tracked value.
                    put("teaserType", teaser.type.name)
                    put("label", teaser.label)
                    // A null listTitle leaves the key out of the map instead of sending an empty
                    // value.
                    teaser.listTitle?.let { put("listTitle", it) }
                    put("listType", teaser.listType.name)
                },
            )
        )
    }

    /**
     * The when covers both subtypes of the sealed ShareContentType: a Video is sent as "video" and
     * a Show as "show". A new subtype will not compile until it is mapped here.
     */
    fun onShareClick(type: ShareContentType) {
        trackingDispatcher.dispatch(
            MCDPGTrackingEvent(
                name = "share",
                category = "Interaction",
                source = AmaliaTrackingEventOrigin.VideoDestination.value,
                parameters = mapOf(
                    "contentId" to type.id,
                    "contentType" to when (type) {
                        is ShareContentType.Video -> "video"
                        is ShareContentType.Show -> "show"
                    },
                ),
            )
        )
    }
}
