package nl.garnolin.mcdpg.amalia.destination.video.ui.tracking

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoTeaserMetaData

/**
 * A tapped tile, for click tracking: the item's id, its index in the list and its teaser metadata.
 */
data class ItemClickData(
    val articleId: String,
    val position: Int,
    val teaserMetaData: AmaliaVideoTeaserMetaData,
)
