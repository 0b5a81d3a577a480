/*
 * Fills a lazy list with a fixed run of home page sections built from placeholder data, so the
 * page's layout can show before real content arrives. One empty episode, one highlight and one
 * album are built once and repeated to fill every list. Filler text is used only for section
 * titles and episode subtitles and descriptions. Every section goes through HomePageSection with
 * the same favourites, column count and flag arguments. Sections appear in call order.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.skeleton

import androidx.compose.foundation.lazy.LazyListScope

import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationAlbum
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHighlight
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.HomePageSection

/**
 * Rows in the placeholder album grid; its item count is columnCount times this, so 3 columns give
 * 15 albums.
 */
private const val GridRowCount = 5

/**
 * columnCount goes to every section and also sizes the grid; swimlaneSize is the item count for
 * each non-grid list, and 0 yields empty lists.
 */
internal fun LazyListScope.HomePageSkeleton(
    columnCount: Int,
    swimlaneSize: Int = 10
) {
    // Filler text fills the episode's subtitle and description so placeholders have text to lay
    // out. Ids and titles stay empty.
    val longText = AmaliaLoremIpsum.long
    val shortText = AmaliaLoremIpsum.short

    // This single instance fills all three episode sections, so each list holds the same reference
    // swimlaneSize times; progress and duration are zero.
    val episode = AmaliaPodcastDestinationEpisode(
        id = "",
        title = "",
        subtitle = longText,
        description = longText,
        imageUrl = "",
        shareUrl = null,
        season = null,
        episode = null,
        progress = 0,
        duration = 0,
        isPremium = false,
        isBookmarked = false,
        usage = AmaliaPodcastDestinationEpisode.Usage.MISC,
        publicationTimestamp = null,
    )
    // Every field of the highlight and the album is an empty string; only the list lengths shape
    // the placeholder.
    val highlight = AmaliaPodcastDestinationHighlight(
        id = "",
        name = "",
        description = "",
        imageUrl = ""
    )
    val album = AmaliaPodcastDestinationAlbum(
        id = "",
        name = "",
        episodeCountText = "",
        imageUrl = ""
    )

    // Order of emission is continue listening, bookmarks, episode list, highlights, four album
    // lists, then the album grid.
    HomePageSection(
        AmaliaPodcastDestinationHomePageSection.ContinueListening(
            title = shortText,
            items = List(swimlaneSize) { episode }
        ),
        FavouritesParameters.EMPTY,
        columnCount,
        false,
        false,
        { },
        true
    )
    HomePageSection(
        AmaliaPodcastDestinationHomePageSection.Bookmarks(
            title = shortText,
            items = List(swimlaneSize) { episode }
        ),
        FavouritesParameters.EMPTY,
        columnCount,
        false,
        false,
        { },
        true
    )
    HomePageSection(
        AmaliaPodcastDestinationHomePageSection.EpisodeList(
            title = shortText,
            items = List(swimlaneSize) { episode }
        ),
        FavouritesParameters.EMPTY,
        columnCount,
        false,
        false,
        { },
        true
    )
    HomePageSection(
        AmaliaPodcastDestinationHomePageSection.HighlightList(
            title = shortText,
            items = List(swimlaneSize) { highlight }
        ),
        FavouritesParameters.EMPTY,
        columnCount,
        false,
        false,
        { },
        true
    )
    // Built once and passed to the next four calls, which emit four identical album swimlanes.
    val albumList = AmaliaPodcastDestinationHomePageSection.AlbumList(
        title = shortText,
        items = List(swimlaneSize) { album }
    )
    HomePageSection(
        albumList,
        FavouritesParameters.EMPTY,
        columnCount,
        false,
        false,
        { },
        true
    )
    HomePageSection(
        albumList,
        FavouritesParameters.EMPTY,
        columnCount,
        false,
        false,
        { },
        true
    )
    HomePageSection(
        albumList,
        FavouritesParameters.EMPTY,
        columnCount,
        false,
        false,
        { },
        true
    )
    HomePageSection(
        albumList,
        FavouritesParameters.EMPTY,
        columnCount,
        false,
        false,
        { },
        true
    )
    // The grid's length is derived from columnCount, so it fills exactly GridRowCount rows;
    // columnCount 0 gives an empty grid and a negative value makes List fail.
    HomePageSection(
        AmaliaPodcastDestinationHomePageSection.AlbumGrid(
            title = shortText,
            items = List(columnCount * GridRowCount) { album }
        ),
        FavouritesParameters.EMPTY,
        columnCount,
        false,
        false,
        { },
        true
    )
}
