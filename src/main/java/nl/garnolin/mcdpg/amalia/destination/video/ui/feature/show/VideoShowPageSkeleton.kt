/*
 * Draws the loading placeholder for the show page: a hero skeleton stacked above a grid of square
 * tile skeletons, plus a device preview that renders it inside the video destination preview
 * wrapper. The grid's tile count follows the current column count, so the placeholder fills whole
 * rows on any screen width.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.preview.DevicePreviews
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.VideoDestinationGrid
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget.VideoHeroSkeleton
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile.VideoSquareSkeleton
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.LocalVideoDestinationColumnCount
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview

@DevicePreviews
@Composable
fun PreviewVideoShowPageSkeleton() {
    VideoDestinationPreview {
        VideoShowPageSkeleton()
    }
}

@Composable
internal fun VideoShowPageSkeleton(
    modifier: Modifier = Modifier,
) {
    // Tile count scales with the composition-local column count, so rows come out full; with 3
    // columns the grid gets 3 × 4 = 12 tiles.
    val columnCount = LocalVideoDestinationColumnCount.current
    Column(modifier = modifier) {
        VideoHeroSkeleton()
        // User scrolling is turned off because the grid only holds static placeholders.
        VideoDestinationGrid(
            contentPadding = PaddingValues(10.dp),
            userScrollEnabled = false,
            content = {
                // Four placeholder rows of skeleton items
                items(columnCount * 4) {
                    VideoSquareSkeleton()
                }
            },
        )
    }
}
