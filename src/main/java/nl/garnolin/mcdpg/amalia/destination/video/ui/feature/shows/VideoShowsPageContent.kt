/*
 * Shows the page of all shows: a toolbar above either a padded skeleton while loading, or a
 * pull-to-refresh grid of the loaded widgets. Navigation, back and refresh are passed up as
 * callbacks, so this composable keeps no state of its own.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.shows

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.model.mapWidgets
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget.videoWidgets
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.LocalVideoDestinationColumnCount
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData

/**
 * The page of all shows under its toolbar: its skeleton while it loads, then its widgets in the destination's
 * grid, which a pull refreshes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun VideoShowsPageContent(
    state: VideoShowsPageState,
    onBack: () -> Unit,
    onItemClick: (AmaliaVideoNavLink, ItemClickData?) -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies to the outer column only.
    Column(modifier = modifier.fillMaxSize()) {
        // The toolbar receives the state in both cases, and status bar padding keeps it below the
        // system bar.
        VideoShowsPageToolbar(state = state, onBackClick = onBack, modifier = Modifier.statusBarsPadding())
        // The when covers a sealed interface, so adding a new state type requires a branch here.
        when (state) {
            is VideoShowsPageState.Loading -> VideoShowsPageSkeleton(Modifier.padding(horizontal = 10.dp))
            is VideoShowsPageState.Content -> PullToRefreshBox(
                isRefreshing = state.isRefreshing,
                onRefresh = onRefresh,
                modifier = Modifier.fillMaxSize(),
            ) {
                // The featured widgets lead, followed by the page's other content, in one mapped
                // list.
                val widgets = (state.pageData.featured + state.pageData.content).mapWidgets()
                // The columns come from the destination's composition local, with 10 dp of padding
                // around the grid.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(LocalVideoDestinationColumnCount.current),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(10.dp),
                ) {
                    // Header links send null click data, while tile links send their own click
                    // data.
                    videoWidgets(widgets, onHeaderLinkClick = { onItemClick(it, null) }, onLinkClick = onItemClick)
                }
            }
        }
    }
}
