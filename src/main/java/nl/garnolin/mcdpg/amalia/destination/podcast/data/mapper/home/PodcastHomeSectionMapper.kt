/*
 * Turns home page component sections into home page sections and hands each tile conversion to
 * PodcastTileMapper. toSection reads the first entry of a section and sends carousels, grid lists
 * and featured lists to their private builders. Bookmarks, continue listening and favourites are
 * built from user data that the caller passes in, not from the component's own content. A builder
 * returns null when its section should not be shown, which lets callers drop that section.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.home

import nl.garnolin.mcdpg.amalia.destination.common.data.model.BookmarksComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.CarouselComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.ContinueListeningComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.FavouritePodcastsComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.FeaturedListComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.GridListComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.SectionComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.data.ContinueListeningItem
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHeroSeries
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.common.PodcastTileMapper
import nl.garnolin.mcdpg.amalia.media.data.playback.model.HistoryItemInProgress
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmark
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

class PodcastHomeSectionMapper(
    private val podcastTileMapper: PodcastTileMapper
) {
    // The tile type shared by all tiles, or null when the tiles have mixed types
    private fun List<TileComponent>.getDistinctType(): TileComponent.Type? =
        distinctBy { it.type }.singleOrNull()?.type

    private fun toCarousel(
        title: String?,
        component: CarouselComponent,
        bookmarkItems: List<MCDPGPodcastBookmark>,
        historyItems: List<HistoryItemInProgress>
    ): AmaliaPodcastDestinationHomePageSection? {
        // Non-tile entries in the carousel are dropped before the type check.
        val tiles = component.content.filterIsInstance<TileComponent>()
        // All tiles must share one type. An empty carousel, or one that mixes for example Album
        // and Single tiles, returns null here without logging.
        val contentType = tiles.getDistinctType() ?: return null

        // Each supported type maps every tile with the matching PodcastTileMapper method. Only
        // Single tiles also receive the bookmark and history lists.
        return when (contentType) {
            TileComponent.Type.Album -> AmaliaPodcastDestinationHomePageSection.AlbumList(
                title = title,
                items = tiles.map { podcastTileMapper.toAlbum(it) }
            ).takeIf { it.items.isNotEmpty() }
            TileComponent.Type.Highlight -> AmaliaPodcastDestinationHomePageSection.HighlightList(
                title = title,
                items = tiles.map { podcastTileMapper.toHighlight(it) }
            ).takeIf { it.items.isNotEmpty() }
            TileComponent.Type.Single -> AmaliaPodcastDestinationHomePageSection.EpisodeList(
                title = title,
                items = tiles.map { podcastTileMapper.toMiscEpisode(it, bookmarkItems, historyItems) }
            ).takeIf { it.items.isNotEmpty() }
            else -> {
                // Any other uniform tile type is logged and the carousel is left out.
                log("Unsupported tile type: $contentType found in carousel")
                null
            }
        }
    }

    private fun toGrid(
        title: String?,
        component: GridListComponent
    ): AmaliaPodcastDestinationHomePageSection? {
        val tiles = component.content.filterIsInstance<TileComponent>()
        // Same rule as in toCarousel: empty or mixed tiles give null on this path, and nothing is
        // logged.
        val contentType = tiles.getDistinctType() ?: return null

        // Grids support only Album tiles. For any other single type the when yields null and the
        // also block logs it.
        return when (contentType) {
            TileComponent.Type.Album -> AmaliaPodcastDestinationHomePageSection.AlbumGrid(
                title = title,
                items = tiles.map { podcastTileMapper.toAlbum(it) }
            )
            else -> null
        }.also {
            if (it == null) {
                log("Unsupported tile type: $contentType found in grid list")
            }
        }
    }

    /**
     * Because map is inline, the return null inside its lambda returns from toHeroBlock itself. If
     * any featured part lacks an assetId the whole hero block is dropped: three parts with the
     * second missing an id give null, not two heroes. An empty content list still gives a
     * HeroBlock with no items.
     */
    private fun toHeroBlock(component: FeaturedListComponent): AmaliaPodcastDestinationHomePageSection.HeroBlock? =
        AmaliaPodcastDestinationHomePageSection.HeroBlock(
            items = component.content.map { part ->
                AmaliaPodcastDestinationHeroSeries(
                    id = (part.assetId?.toString() ?: return null),
                    name = part.title.orEmpty(),
                    description = part.description.orEmpty(),
                    podcastImageUrl = part.image?.buildUrl().orEmpty(),
                    backgroundImageUrl = part.backgroundImage?.buildUrl().orEmpty(),
                    callToActionText = part.callToActionText
                )
            }
        )

    /**
     * Always returns a section, even when bookmarkItems is empty. The items come from the bookmark
     * list, not from the component, and the history items are passed along for each episode.
     */
    fun toBookmarks(
        component: BookmarksComponent,
        bookmarkItems: List<MCDPGPodcastBookmark>,
        historyItems: List<HistoryItemInProgress>
    ) = AmaliaPodcastDestinationHomePageSection.Bookmarks(
        title = component.title,
        items = bookmarkItems.map { podcastTileMapper.toBookmarkedEpisode(it, historyItems) }
    )

    /**
     * Null when there are no continue-listening items. Each item is mapped together with the whole
     * bookmark list.
     */
    fun toContinueListening(
        component: ContinueListeningComponent,
        bookmarkItems: List<MCDPGPodcastBookmark>,
        continueListeningItems: List<ContinueListeningItem>
    ) = AmaliaPodcastDestinationHomePageSection
        .ContinueListening(
            title = component.title,
            items = continueListeningItems.map { item -> podcastTileMapper.toContinueListeningEpisode(item, bookmarkItems) }
        )
        .takeIf { it.items.isNotEmpty() }

    /**
     * Kept when either favourites or teasers are present, so zero favourites with two teaser tiles
     * still produce a section. The result is null only when both lists are empty.
     */
    fun toFavourites(
        component: FavouritePodcastsComponent,
        favouriteItems: List<Favourite>,
        teaserItems: List<TileComponent>
    ): AmaliaPodcastDestinationHomePageSection.Favourites? =
        AmaliaPodcastDestinationHomePageSection.Favourites(
            title = component.title,
            items = favouriteItems,
            teasers = teaserItems.map { podcastTileMapper.toFavourite(it) }
        ).takeIf { it.items.isNotEmpty() || it.teasers.isNotEmpty() }

    /**
     * Only the first entry of the section's content decides the result, and first() throws
     * NoSuchElementException when that content is empty. Carousels and grids receive the section
     * title, but hero blocks get none.
     */
    fun toSection(
        component: SectionComponent,
        bookmarkItems: List<MCDPGPodcastBookmark>,
        historyItems: List<HistoryItemInProgress>
    ) = when (val sectionContent = component.content.first()) {
        is CarouselComponent -> toCarousel(component.title, sectionContent, bookmarkItems, historyItems)
        is GridListComponent -> toGrid(component.title, sectionContent)
        is FeaturedListComponent -> toHeroBlock(sectionContent)
        /* Other section types are not supported */
        else -> null
    }
}
