/*
 * Builds podcast page data from a component by handing its parts to the featured, section and meta
 * mappers. Input that is not a PageComponent yields page data with null title, meta and share info
 * and two empty lists.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper

import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.common.data.model.PageComponent
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastPageData

class PodcastPageMapper(
    private val featuredMapper: PodcastFeaturedMapper,
    private val sectionMapper: PodcastSectionMapper,
    private val metaMapper: PodcastMetaMapper
) {

    fun map(component: Component): AmaliaPodcastPageData {
        val pageComponent = (component as? PageComponent)
        // Featured entries that map to null are dropped, and a null featured list becomes empty.
        val featured = pageComponent?.featured?.mapNotNull { featuredMapper.map(it) } ?: emptyList()
        // flatMap is used because a single section can expand to many paragraphs, and all of them
        // are joined into one list.
        val content = pageComponent?.content?.flatMap { sectionMapper.map(it) } ?: emptyList()

        return AmaliaPodcastPageData(
            pageTitle = pageComponent?.title,
            metaData = pageComponent?.meta?.let { metaMapper.map(it) },
            shareInfo = pageComponent?.shareInfo,
            content = content.toImmutableList(),
            featured = featured.toImmutableList()
        )
    }
}
