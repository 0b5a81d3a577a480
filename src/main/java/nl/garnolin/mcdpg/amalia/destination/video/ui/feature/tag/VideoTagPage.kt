/*
 * Draws a tag page as a Box. The grid is always composed, and the toolbar is drawn over it
 * afterwards. The grid's 80 dp top padding leaves room for the toolbar at the start. Before the
 * page data is available, the grid holds three rows of square skeleton tiles. After that, it holds
 * the mapped featured and content widgets. Link clicks go to onLinkClick, with null click data for
 * header links.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.tag

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.model.mapWidgets
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile.VideoSquareSkeleton
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.VideoDestinationToolbar
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget.videoWidgets
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.LocalVideoDestinationColumnCount
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationTypography
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData

/**
 * A keyword's or a segment's page: its widgets in the destination's grid under a toolbar with its
 * title and a back button. While the page loads, skeleton tiles stand in.
 */
@Composable
internal fun VideoTagPage(
    state: VideoTagPageState,
    onBackClick: () -> Unit,
    onLinkClick: (AmaliaVideoNavLink, ItemClickData?) -> Unit,
) {
    // The column count is read once and sets both the grid width and the number of skeleton tiles.
    val columnCount = LocalVideoDestinationColumnCount.current
    // Any state other than Content counts as loading.
    val content = state as? VideoTagPageState.Content
    // This stays null while loading, which is what selects the skeleton below.
    val widgets = content?.let { (it.pageData.featured + it.pageData.content).mapWidgets() }
    // Later children of a Box draw on top, so the toolbar placed after the grid covers the grid's
    // top.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The side and bottom padding are 10 dp, while 80 dp at the top keeps the first row clear
        // of the overlaid toolbar.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columnCount),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 10.dp, end = 10.dp, top = 80.dp, bottom = 10.dp),
        ) {
            if (widgets == null) {
                // Each skeleton takes one cell, so 2 columns give 6 tiles in three rows.
                items(columnCount * 3) { VideoSquareSkeleton(Modifier.padding(5.dp)) }
            } else {
                // Header links pass null click data, while tile links pass theirs through.
                videoWidgets(widgets, onHeaderLinkClick = { onLinkClick(it, null) }, onLinkClick = onLinkClick)
            }
        }
        // The toolbar is drawn opaque over the grid, and its title is empty until content arrives.
        VideoDestinationToolbar(
            modifier = Modifier.statusBarsPadding(),
            onBack = onBackClick,
            transparent = false,
            content = {
                Text(
                    text = content?.pageData?.title.orEmpty(),
                    color = LocalVideoDestinationColors.current.toolbarText,
                    style = LocalVideoDestinationTypography.current.toolbar,
                )
            },
        )
    }
}
