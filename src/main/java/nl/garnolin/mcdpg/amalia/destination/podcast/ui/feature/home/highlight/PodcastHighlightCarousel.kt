/*
 * Adds a highlight carousel section to a lazy list as one list item that holds an optional title
 * above a horizontal row of highlight tiles. A tap on a tile does not navigate by itself; it sends
 * a HighlightClick action with the item and its position to the caller's onAction handler. The
 * skeleton flag goes to the title and to every tile, so the whole section can show a loading look.
 * A preview function renders the section with mock data inside a LazyColumn for each theme the
 * provider yields.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.highlight

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.SectionTitle
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewThemeProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

/**
 * Renders home screen highlight carousel section
 */
internal fun LazyListScope.PodcastHighlightCarousel(
    section: AmaliaPodcastDestinationHomePageSection.HighlightList,
    itemSpacing: Dp,
    horizontalPadding: Dp,
    onAction: (PodcastHomeAction) -> Unit,
    showAsSkeleton: Boolean = false,
) {
    // Title and row share a single item, so the outer list scrolls them as one unit while the row
    // scrolls sideways on its own.
    item {
        // A null title draws nothing, and the row then sits at the top of the item.
        section.title?.let {
            SectionTitle(
                title = it,
                showAsSkeleton = showAsSkeleton,
                modifier = Modifier.padding(horizontal = horizontalPadding),
            )
        }
        // contentPadding insets the first and last tiles to line up with the title, but tiles can
        // still scroll through the padded edges.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        ) {
            // index is the tile's position in section.items, so a tap on the third tile sends
            // index 2.
            itemsIndexed(section.items) { index, item ->
                PodcastHighlightTile(
                    podcastHighlight = item,
                    onClick = { onAction(PodcastHomeAction.HighlightClick(item, index)) },
                    modifier = Modifier.skeleton(isVisible = showAsSkeleton),
                )
            }
        }
    }
}

/**
 * The preview parameter runs this once for each theme value from the provider.
 */
@Composable
@Preview
internal fun PreviewPodcastHighlightCarousel(
    @PreviewParameter(PodcastDestinationPreviewThemeProvider::class)
    themeType: MCDPGPodcastDestinationThemeType,
) {
    PodcastDestinationPreviewRoot(themeType) {
        // PodcastHighlightCarousel extends LazyListScope, so it can only be called inside a lazy
        // list builder such as this LazyColumn.
        LazyColumn {
            PodcastHighlightCarousel(
                section = PodcastHomeMockData.highlightList,
                itemSpacing = 16.dp,
                horizontalPadding = 16.dp,
                onAction = {},
            )
        }
    }
}
