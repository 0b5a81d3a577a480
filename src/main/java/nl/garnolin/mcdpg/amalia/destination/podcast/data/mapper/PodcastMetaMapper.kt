package nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper

import nl.garnolin.mcdpg.amalia.destination.common.data.model.assets.Meta
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastMetaData

/**
 * Takes what a page reports when shown from its meta: the navigation path and the title (missing
 * ones become empty).
 */
class PodcastMetaMapper {
    fun map(meta: Meta): AmaliaPodcastMetaData = AmaliaPodcastMetaData(
        pageNavPath = meta.pageNavpath.orEmpty(),
        title = meta.title.orEmpty(),
    )
}
