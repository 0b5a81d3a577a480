/*
 * Adds a single lazy-list item holding an optional section title above a horizontal row of episode
 * tiles. Tile events go out through onAction: a tap sends EpisodeClick with the index and the
 * episode, and the play button sends EpisodePlay with the episode, the queue that futureEpisodes
 * builds from that index, and the index. Extra actions come from getHomeActions with only the
 * bookmarking flag, so the continue-listening flag keeps its default. The skeleton flag puts the
 * skeleton modifier on the title and on every tile.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.episode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.ext.futureEpisodes
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.PodcastEpisodeTile
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.getHomeActions
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeDefaults
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.SectionTitle

/**
 * A titled row of episodes; a tile opens its episode, its play button plays it with the episodes after it queued.
 */
internal fun LazyListScope.PodcastEpisodeCarousel(
    section: AmaliaPodcastDestinationHomePageSection.EpisodeList,
    itemSpacing: Dp,
    horizontalPadding: Dp,
    bookmarkingEnabled: Boolean,
    onAction: (PodcastHomeAction) -> Unit,
    showAsSkeleton: Boolean = false,
) {
    // Title and row are one lazy item, so they scroll vertically together; when the section has no
    // title, only the row is shown.
    item {
        section.title?.also {
            SectionTitle(
                title = it,
                showAsSkeleton = showAsSkeleton,
                modifier = Modifier.padding(horizontal = horizontalPadding),
            )
        }
        // contentPadding insets the first and last tiles but lets the row scroll under the side
        // padding; spacedBy puts itemSpacing only between tiles.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        ) {
            // The index counts from 0 within section.items. Tapping play on the third of five
            // tiles passes 2 both as EpisodePlay's index and to futureEpisodes.
            itemsIndexed(section.items) { index, episode ->
                val actions = episode.getHomeActions(
                    isBookmarkingEnabled = bookmarkingEnabled,
                    onAction = onAction,
                )
                // The tile width comes from PodcastHomeDefaults rather than from its content, so
                // every tile in the row is the same width.
                PodcastEpisodeTile(
                    episode = episode,
                    onClick = { onAction(PodcastHomeAction.EpisodeClick(index, episode)) },
                    onPlayClick = {
                        onAction(PodcastHomeAction.EpisodePlay(episode, section.items.futureEpisodes(index), index))
                    },
                    actions = actions,
                    modifier = Modifier
                        .width(PodcastHomeDefaults.episodeWidth)
                        .skeleton(isVisible = showAsSkeleton),
                )
            }
        }
    }
}
