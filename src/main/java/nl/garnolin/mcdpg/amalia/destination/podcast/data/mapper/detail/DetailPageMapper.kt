/*
 * Builds the ordered section list for a podcast detail page from a page response. The list holds
 * an optional hero taken from the featured components, then one Episode section per episode tile,
 * then optional share info. DetailEpisodeMapper turns the episode tiles into episodes using the
 * caller's bookmark and in-progress lists, and DetailHighlightMapper builds the hero.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.detail

import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.common.data.model.HeroComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.LoadableListComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.PageComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.SectionComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.media.data.playback.model.HistoryItemInProgress
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmark

class DetailPageMapper(
    private val episodeMapper: DetailEpisodeMapper,
    private val highlightMapper: DetailHighlightMapper
) {
    /**
     * Returns the first element of type T, skipping elements of other types, or null when there is
     * none.
     */
    private inline fun <reified T : Component> List<Component>.firstOfInstanceOrNull(): T? =
        filterIsInstance<T>().firstOrNull()

    /**
     * Only the first SectionComponent in the page content, and the first LoadableListComponent
     * inside it, are read. Tiles in later sections are ignored, and the result is null when either
     * component is missing.
     */
    private fun mapEpisodes(
        pageComponent: PageComponent,
        bookmarkItems: List<MCDPGPodcastBookmark>,
        inProgressItems: List<HistoryItemInProgress>
    ) = pageComponent
        .content
        .firstOfInstanceOrNull<SectionComponent>()
        ?.content
        ?.firstOfInstanceOrNull<LoadableListComponent>()
        ?.content
        ?.filterIsInstance<TileComponent>()
        ?.map { episodeMapper.mapToDetailEpisode(it, bookmarkItems, inProgressItems) }
        ?.map { AmaliaPodcastDestinationDetailPageSection.Episode(it) }

    /**
     * Uses only the first HeroComponent among the featured components. The result is null when
     * featured is absent or holds no hero.
     */
    private fun mapHighlights(pageComponent: PageComponent, podcastSeriesId: String) = pageComponent
        .featured
        ?.firstOfInstanceOrNull<HeroComponent>()
        ?.let { highlightMapper.mapToDetailHero(podcastSeriesId, it) }

    private fun mapShareInfo(pageComponent: PageComponent) = pageComponent
        .shareInfo
        ?.let { AmaliaPodcastDestinationDetailPageSection.ShareInfo(title = it.title, url = it.url) }

    fun mapToDetailPageItems(
        podcastSeriesId: String,
        pageComponent: PageComponent,
        bookmarkItems: List<MCDPGPodcastBookmark>,
        inProgressItems: List<HistoryItemInProgress>
    ): List<AmaliaPodcastDestinationDetailPageSection> = buildList {
        // Null results are skipped, so a page with no hero, episodes or share info yields an empty
        // list. The order hero, episodes, share info is always kept.
        mapHighlights(pageComponent, podcastSeriesId)?.let { add(it) }
        mapEpisodes(pageComponent, bookmarkItems, inProgressItems)?.let { addAll(it) }
        mapShareInfo(pageComponent)?.let { add(it) }
    }
}
