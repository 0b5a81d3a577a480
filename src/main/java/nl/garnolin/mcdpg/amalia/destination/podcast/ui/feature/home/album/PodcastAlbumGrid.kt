/*
 * Lays out a podcast homepage album section as rows of equal-width tiles inside a lazy list, and
 * reports each tile click along with the album's position in the flat list. An optional title item
 * comes first. After it comes one lazy item for each chunk of columnCount albums. Each tile sends
 * an AlbumClick through onEvent, carrying the album and its index in section.items. A preview
 * composable places five sample albums in three columns inside a LazyColumn under the preview
 * root.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.album

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.modifier.conditional
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationAlbum
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.SectionTitle
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

/**
 * Builds a homepage album-grid section inside a [LazyListScope].
 *
 * The [section] items are chunked into rows of [columnCount], each row rendered as its own
 * lazy item. Empty trailing slots in a row are filled with weighted [Spacer]s so tiles keep
 * consistent widths.
 *
 * @param section Album-grid section data from the podcast page model.
 * @param columnCount Number of columns per row.
 * @param itemSpacing Horizontal spacing between tiles within a row.
 * @param horizontalPadding Start/end padding of the title and rows, also used as bottom padding of each row.
 * @param onEvent Home-page callback for click actions.
 * @param showAsSkeleton Whether to render the section in skeleton placeholder mode.
 */
internal fun LazyListScope.PodcastAlbumGrid(
    section: AmaliaPodcastDestinationHomePageSection.AlbumGrid,
    columnCount: Int,
    itemSpacing: Dp,
    horizontalPadding: Dp,
    onEvent: (PodcastHomeAction) -> Unit,
    showAsSkeleton: Boolean = false,
) {
    // The title is its own lazy item, so a null title adds no item and the rows start at the top.
    // A non-null title is still shown when the item list is empty.
    section.title?.let { sectionTitle ->
        item {
            // This uses the same horizontal padding as the rows so the title lines up with the
            // first tile's left edge.
            SectionTitle(
                title = sectionTitle,
                showAsSkeleton = showAsSkeleton,
                modifier = Modifier.padding(
                    horizontal = horizontalPadding,
                ),
            )
        }
    }

    val albums = section.items
    val backgroundColor = Color.Transparent

    // chunked requires a positive size, so a columnCount of zero or less throws here. With 5
    // albums and 3 columns this gives the rows [alpha, beta, gamma] and [ddd, eee]. An empty list
    // gives no rows at all.
    val rows = albums.chunked(columnCount)
    // Each row is a separate lazy item. Its rowIndex is the row's position among the rows only,
    // because the title item does not count toward it.
    itemsIndexed(rows) { rowIndex, rowAlbums ->
        Box(modifier = Modifier.fillMaxWidth().background(backgroundColor), contentAlignment = Alignment.Center) {
            // Bottom padding reuses horizontalPadding, so the vertical gap between rows equals the
            // side inset.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = horizontalPadding)
                    .padding(bottom = horizontalPadding)
                    .conditional(false) {
                        height(IntrinsicSize.Max)
                    },
                horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                verticalAlignment = Alignment.Top,
            ) {
                // Each tile gets weight 1f so that every tile in a row gets the same share of the
                // width left after spacing.
                rowAlbums.forEachIndexed { colIndex, album ->
                    val itemIndex = columnCount * rowIndex + colIndex
                    // The click index is recovered from the row and column positions. In the
                    // 5-album, 3-column example, eee sits at row 1, column 1, so its index is 3 *
                    // 1 + 1 = 4, which matches its place in section.items.
                    PodcastAlbumTile(
                        podcastAlbum = album,
                        modifier = Modifier
                            .weight(1f)
                            .skeleton(isVisible = showAsSkeleton),
                        onClick = {
                            onEvent(PodcastHomeAction.AlbumClick(album, itemIndex))
                        },
                    )
                }
                (rowAlbums.size until columnCount).forEach {
                    // This pads a short last row up to columnCount with empty weighted slots. In
                    // the example, the second row has 2 albums, so one Spacer is added, and ddd
                    // and eee keep the same width as the tiles above them instead of stretching to
                    // half the row each.
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

@Suppress("ktlint:standard:function-naming")
@Composable
fun PreviewPodcastAlbumGrid(
    themeType: MCDPGPodcastDestinationThemeType,
) {
    // The preview root receives the theme type, so the grid is rendered under whichever
    // destination theme the caller passes.
    PodcastDestinationPreviewRoot(themeType) {
        // PodcastAlbumGrid is an extension on LazyListScope, so it can only be called inside a
        // lazy list builder like this one.
        LazyColumn {
            // Five albums in three columns give one full row and one partial row, so the preview
            // shows the Spacer filling. showAsSkeleton keeps its default of false.
            PodcastAlbumGrid(
                section = AmaliaPodcastDestinationHomePageSection.AlbumGrid(
                    title = "Popular Podcasts",
                    items = listOf(
                        AmaliaPodcastDestinationAlbum(
                            id = "alpha",
                            name = "Alpha Waves",
                            episodeCountText = "",
                            imageUrl = "",
                        ),
                        AmaliaPodcastDestinationAlbum(
                            id = "beta",
                            name = "Beta Signals",
                            episodeCountText = "",
                            imageUrl = "",
                        ),
                        AmaliaPodcastDestinationAlbum(
                            id = "gamma",
                            name = "Gamma Streams",
                            episodeCountText = "",
                            imageUrl = "",
                        ),
                        AmaliaPodcastDestinationAlbum(
                            id = "ddd",
                            name = "Streams alpha",
                            episodeCountText = "",
                            imageUrl = "",
                        ),
                        AmaliaPodcastDestinationAlbum(
                            id = "eee",
                            name = "Streams beta",
                            episodeCountText = "",
                            imageUrl = "",
                        ),
                    ),
                ),
                columnCount = 3,
                itemSpacing = 16.dp,
                horizontalPadding = 16.dp,
                onEvent = {},
            )
        }
    }
}
