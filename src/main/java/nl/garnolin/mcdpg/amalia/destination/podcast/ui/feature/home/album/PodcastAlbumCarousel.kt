/*
 * Adds an album section of the podcast home page to a lazy list as a single item: an optional
 * title above a horizontally scrolling row of album tiles. Each tile click is passed to the
 * caller's onEvent callback with the album and its position. Spacing and side padding come from
 * the caller, and tile width comes from PodcastHomeDefaults. A skeleton flag is passed to both
 * title and tiles. The preview renders the section inside a LazyColumn, once for each theme type.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.album

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeDefaults
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.SectionTitle
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewThemeProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

/**
 * Being a LazyListScope extension, this can only be called inside a lazy list builder, and it
 * contributes exactly one item however many albums the section holds.
 */
internal fun LazyListScope.PodcastAlbumCarousel(
    section: AmaliaPodcastDestinationHomePageSection.AlbumList,
    itemSpacing: Dp,
    horizontalPadding: Dp,
    onEvent: (PodcastHomeAction) -> Unit,
    showAsSkeleton: Boolean = false,
) {
    // Title and horizontal album row share a single list item
    item {
        // When the title is null no heading is drawn, but the album row below still appears.
        section.title?.also {
            SectionTitle(
                title = it,
                modifier = Modifier.padding(horizontal = horizontalPadding),
                showAsSkeleton = showAsSkeleton,
            )
        }
        // Horizontal padding is given as contentPadding rather than a modifier, so the first and
        // last tiles start inset but tiles scroll through to the row's edges.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        ) {
            // The index is the album's position in section.items, so clicking the third tile sends
            // index 2.
            itemsIndexed(section.items) { index, item ->
                PodcastAlbumTile(
                    podcastAlbum = item,
                    onClick = {
                        onEvent(
                            PodcastHomeAction.AlbumClick(
                                album = item,
                                index = index,
                            ),
                        )
                    },
                    modifier =
                        Modifier
                            .skeleton(isVisible = showAsSkeleton)
                            .width(PodcastHomeDefaults.albumWidth),
                )
            }
        }
    }
}

/**
 * The parameter provider supplies the theme types, giving one preview per theme.
 */
@Preview
@Composable
fun PreviewPodcastAlbumCarousel(
    @PreviewParameter(PodcastDestinationPreviewThemeProvider::class) themeType: MCDPGPodcastDestinationThemeType,
) {
    PodcastDestinationPreviewRoot(themeType = themeType) {
        LazyColumn {
            // subList(0, 2) needs the mock album list to hold at least two items.
            PodcastAlbumCarousel(
                section =
                    AmaliaPodcastDestinationHomePageSection.AlbumList(
                        title = "Laatste afleveringen",
                        items = PodcastHomeMockData.albumList.items.subList(0, 2),
                    ),
                itemSpacing = 10.dp,
                horizontalPadding = 10.dp,
                onEvent = {},
            )
        }
    }
}
