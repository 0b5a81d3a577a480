/*
 * Adds the bookmarks section of the podcast home screen to a lazy list: a title row with a button
 * that opens the bookmarks view, then a horizontal row of episode tiles, or an empty-state tile
 * when there are no bookmarks. Every tap is sent upward through onAction as a PodcastHomeAction,
 * so the carousel holds no state of its own. The two preview functions call the carousel inside a
 * LazyColumn, once with mock bookmarks and once with an empty list.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.ext.futureEpisodes
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.PodcastEpisodeTile
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.getHomeActions
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeDefaults
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.SectionTitle
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

/**
 * This is an extension on LazyListScope, so it must be called from inside a lazy list's content
 * block. showAsSkeleton is passed to both the title and every tile, so one flag switches the whole
 * section to its loading look.
 */
internal fun LazyListScope.PodcastBookmarksCarousel(
    section: AmaliaPodcastDestinationHomePageSection.Bookmarks,
    itemSpacing: Dp,
    horizontalPadding: Dp,
    isBookmarkingEnabled: Boolean,
    onAction: (PodcastHomeAction) -> Unit,
    showAsSkeleton: Boolean = false,
) {
    // The title and the row share a single item, so they scroll vertically as one unit.
    item {
        val title = section.title
        // A null section title is passed on as an empty string through orEmpty.
        SectionTitle(
            title = title.orEmpty(),
            showAsSkeleton = showAsSkeleton,
            modifier = Modifier.padding(
                horizontal = horizontalPadding,
            ),
            trailing = {
                PodcastBookmarksButton(
                    onClick = { onAction(PodcastHomeAction.OpenBookmarks) },
                    modifier = Modifier.fillMaxHeight(),
                )
            },
        )
        // The horizontal padding is given as contentPadding rather than as a modifier. This keeps
        // the first and last tiles inset while still letting tiles scroll out to the row's edges.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(
                horizontal = horizontalPadding,
            ),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        ) {
            itemsIndexed(
                items = section.items,
            ) { index, episode ->
                val actions = episode.getHomeActions(
                    isBookmarkingEnabled,
                    true,
                    onAction = onAction,
                )
                // Each tile has the fixed width PodcastHomeDefaults.episodeWidth, so tile size
                // does not depend on the screen width.
                PodcastEpisodeTile(
                    episode,
                    { onAction(PodcastHomeAction.EpisodeClick(index, episode)) },
                    {
                        // Play sends the episode, the result of futureEpisodes for this index over
                        // the full item list, and the index itself. For example, tapping play on
                        // the third tile sends index 2.
                        onAction(
                            PodcastHomeAction.EpisodePlay(
                                episode,
                                section.items.futureEpisodes(index),
                                index,
                            ),
                        )
                    },
                    actions,
                    Modifier
                        .width(PodcastHomeDefaults.episodeWidth)
                        .skeleton(isVisible = showAsSkeleton),
                )
            }
            // Placeholder shown when there are no bookmarks yet
            if (section.items.isEmpty()) {
                // When the list is empty, itemsIndexed adds nothing, so this placeholder is the
                // only tile in the row.
                item {
                    PodcastBookmarksEmptyTile()
                }
            }
        }
    }
}

/**
 * This preview uses mock bookmark items, and showAsSkeleton keeps its default of false.
 */
@Composable
fun PreviewPodcastBookmarksCarousel(themeType: MCDPGPodcastDestinationThemeType) {
    PodcastDestinationPreviewRoot(themeType) {
        LazyColumn {
            PodcastBookmarksCarousel(
                section = AmaliaPodcastDestinationHomePageSection.Bookmarks(
                    title = "Bookmarks",
                    items = PodcastHomeMockData.bookmarks.items,
                ),
                itemSpacing = 8.dp,
                horizontalPadding = 16.dp,
                isBookmarkingEnabled = true,
                onAction = {},
            )
        }
    }
}

/**
 * With an empty item list, this preview shows the title row with only the empty-state tile beneath
 * it.
 */
@Composable
fun PreviewPodcastBookmarksCarouselEmpty(themeType: MCDPGPodcastDestinationThemeType) {
    PodcastDestinationPreviewRoot(themeType) {
        LazyColumn {
            PodcastBookmarksCarousel(
                section = AmaliaPodcastDestinationHomePageSection.Bookmarks(
                    title = "Bookmarks",
                    items = emptyList(),
                ),
                itemSpacing = 8.dp,
                horizontalPadding = 16.dp,
                isBookmarkingEnabled = true,
                onAction = {},
            )
        }
    }
}
