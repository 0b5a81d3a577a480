/*
 * Adds the lazy-list rows for one podcast home page section. The runtime type of the section picks
 * one renderer. Every renderer except the hero block gets the shared item spacing and horizontal
 * padding from PodcastHomeDefaults. Each renderer also gets only the flags and callbacks it uses.
 * After the chosen renderer, a fixed 24 dp spacer item is always appended, and a preview shows the
 * episode-list case inside a LazyColumn.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.album.PodcastAlbumCarousel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.album.PodcastAlbumGrid
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark.PodcastBookmarksCarousel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.continuelistening.PodcastContinueListeningCarousel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.episode.PodcastEpisodeCarousel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.favourites.PodcastSeriesFavouritesCarousel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.hero.PodcastHeroBlock
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.highlight.PodcastHighlightCarousel

/**
 * This is an extension on LazyListScope rather than a composable, so it must be called from a lazy
 * list's builder block, where it adds items instead of drawing them. showAsSkeleton defaults to
 * false and goes to every renderer except the hero block.
 */
internal fun LazyListScope.HomePageSection(
    section: AmaliaPodcastDestinationHomePageSection,
    favouritesParameters: FavouritesParameters,
    columnCount: Int,
    isBookmarkingEnabled: Boolean,
    isFavouritesEnabled: Boolean,
    onAction: (PodcastHomeAction) -> Unit,
    showAsSkeleton: Boolean = false,
) {
    // Each branch passes the smart-cast section on. columnCount reaches only the grid, and
    // favouritesParameters and isFavouritesEnabled reach only the favourites carousel.
    when (section) {
        is AmaliaPodcastDestinationHomePageSection.AlbumGrid -> {
            // This is the only renderer given columnCount; like the album carousel, it takes
            // onAction under the name onEvent.
            PodcastAlbumGrid(
                section = section,
                columnCount = columnCount,
                itemSpacing = PodcastHomeDefaults.itemSpacing,
                horizontalPadding = PodcastHomeDefaults.horizontalPadding,
                onEvent = onAction,
                showAsSkeleton = showAsSkeleton,
            )
        }

        is AmaliaPodcastDestinationHomePageSection.AlbumList -> {
            PodcastAlbumCarousel(
                section = section,
                itemSpacing = PodcastHomeDefaults.itemSpacing,
                horizontalPadding = PodcastHomeDefaults.horizontalPadding,
                onEvent = onAction,
                showAsSkeleton = showAsSkeleton,
            )
        }

        is AmaliaPodcastDestinationHomePageSection.Bookmarks -> {
            // The bookmarks, continue-listening and episode carousels all receive
            // isBookmarkingEnabled, the latter two under the name bookmarkingEnabled.
            PodcastBookmarksCarousel(
                section = section,
                itemSpacing = PodcastHomeDefaults.itemSpacing,
                horizontalPadding = PodcastHomeDefaults.horizontalPadding,
                isBookmarkingEnabled = isBookmarkingEnabled,
                onAction = onAction,
                showAsSkeleton = showAsSkeleton,
            )
        }

        is AmaliaPodcastDestinationHomePageSection.ContinueListening -> {
            PodcastContinueListeningCarousel(
                section = section,
                itemSpacing = PodcastHomeDefaults.itemSpacing,
                horizontalPadding = PodcastHomeDefaults.horizontalPadding,
                bookmarkingEnabled = isBookmarkingEnabled,
                onAction = onAction,
                showAsSkeleton = showAsSkeleton,
            )
        }

        is AmaliaPodcastDestinationHomePageSection.EpisodeList -> {
            PodcastEpisodeCarousel(
                section = section,
                itemSpacing = PodcastHomeDefaults.itemSpacing,
                horizontalPadding = PodcastHomeDefaults.horizontalPadding,
                bookmarkingEnabled = isBookmarkingEnabled,
                onAction = onAction,
                showAsSkeleton = showAsSkeleton,
            )
        }

        is AmaliaPodcastDestinationHomePageSection.Favourites -> {
            // This is the only branch not given onAction, so this call passes no home actions to
            // the favourites carousel.
            PodcastSeriesFavouritesCarousel(
                section = section,
                itemSpacing = PodcastHomeDefaults.itemSpacing,
                horizontalPadding = PodcastHomeDefaults.horizontalPadding,
                favouritesParameters = favouritesParameters,
                isFavouritesEnabled = isFavouritesEnabled,
                showAsSkeleton = showAsSkeleton,
            )
        }

        is AmaliaPodcastDestinationHomePageSection.HighlightList -> {
            PodcastHighlightCarousel(
                section = section,
                itemSpacing = PodcastHomeDefaults.itemSpacing,
                horizontalPadding = PodcastHomeDefaults.horizontalPadding,
                onAction = onAction,
                showAsSkeleton = showAsSkeleton,
            )
        }

        is AmaliaPodcastDestinationHomePageSection.HeroBlock -> {
            // The hero block gets no spacing, padding or showAsSkeleton, so skeleton mode set by
            // the caller does not reach it through this call.
            PodcastHeroBlock(
                section = section,
                onAction = onAction,
            )
        }
    }
    // Trailing spacing after every section
    item {
        // Because this item is added after the when, its 24 dp gap also follows the hero block and
        // any section shown as a skeleton.
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * The call sits inside a LazyColumn because HomePageSection only adds items to a LazyListScope.
 * The mock section is an episode list, so only the EpisodeList branch and the spacer appear, with
 * skeleton mode left at its false default.
 */
@Preview
@Composable
fun PreviewHomePageSection() {
    LazyColumn {
        HomePageSection(
            section = PodcastHomeMockData.episodeList,
            favouritesParameters = FavouritesParameters.EMPTY,
            columnCount = 3,
            isBookmarkingEnabled = true,
            isFavouritesEnabled = true,
            onAction = {},
        )
    }
}
