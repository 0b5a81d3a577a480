/*
 * Draws the loading placeholder for the playlist as a grid of ten square skeleton tiles that
 * cannot be scrolled, plus a device preview. The grid takes its column count from
 * LocalVideoDestinationColumnCount, so the composition that provides that value sets how the tiles
 * wrap.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.playlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.preview.DevicePreviews
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile.VideoSquareSkeleton
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.LocalVideoDestinationColumnCount
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview

@Composable
public fun VideoPlaylistPageSkeleton(modifier: Modifier = Modifier) {
    // GridCells.Fixed requires a positive count, so the provided value must be at least one.
    val columnCount = LocalVideoDestinationColumnCount.current
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        userScrollEnabled = false,
    ) {
        // The count of ten is fixed. With 2 columns it fills five rows, and rows below the
        // viewport are clipped because scrolling is disabled.
        items(10) {
            // animateItem animates the tiles when their placement in the grid changes.
            VideoSquareSkeleton(modifier = Modifier.animateItem())
        }
    }
}

@DevicePreviews
@Composable
public fun PreviewVideoPlaylistPageSkeleton() {
    VideoDestinationPreview {
        VideoPlaylistPageSkeleton()
    }
}
