/*
 * Shows a show's page as a column with the toolbar above a state-dependent body. One remembered
 * scroll connection is shared: the toolbar gets it as an observer, and the grid gets it through
 * nestedScroll. While loading, the body is a skeleton. Once loaded, it is a pull-to-refresh grid
 * of the page's widgets. Every user event is wrapped in a VideoShowPageAction and sent to
 * onAction, so the caller decides what each one does. A device preview draws the page with preview
 * state and empty parameters.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.preview.DevicePreviews
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.model.mapWidgets
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.PushSubscriptionParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.observablescroll.rememberObservableScrollConnection
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget.videoWidgets
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.LocalVideoDestinationColumnCount
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview

/**
 * The preview uses the preview state, empty favourites and push parameters, and an onAction that
 * ignores every action.
 */
@DevicePreviews
@Composable
fun PreviewVideoShowPageContent() {
    VideoDestinationPreview {
        VideoShowPageContent(
            state = getPreviewVideoShowPageContentState(),
            favouritesParameters = FavouritesParameters.EMPTY,
            pushSubscriptionParameters = PushSubscriptionParameters.EMPTY,
            onAction = { },
        )
    }
}

/**
 * A show's page under its toolbar: its skeleton while it loads, then its widgets in the destination's grid,
 * which a pull refreshes. The show's favourite and push buttons answer to the given parameters.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun VideoShowPageContent(
    state: VideoShowPageState,
    favouritesParameters: FavouritesParameters,
    pushSubscriptionParameters: PushSubscriptionParameters,
    onAction: (VideoShowPageAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The connection is remembered across recompositions, so the toolbar and the grid keep
    // observing the same object.
    val scrollConnection = rememberObservableScrollConnection()
    Column(modifier = modifier.fillMaxSize()) {
        // The toolbar gets the scroll connection as its observer, and it shows in every state.
        VideoShowPageToolbar(
            state = state,
            onAction = onAction,
            scrollObserver = scrollConnection,
            modifier = Modifier.statusBarsPadding(),
        )
        // The when covers a sealed interface, so adding a new page state type requires a branch
        // here.
        when (state) {
            is VideoShowPageState.Loading -> VideoShowPageSkeleton()
            is VideoShowPageState.Content -> PullToRefreshBox(
                isRefreshing = state.isRefreshing,
                onRefresh = { onAction(VideoShowPageAction.Refresh) },
                modifier = Modifier.fillMaxSize(),
            ) {
                // The featured widgets are placed before the page's other content.
                val widgets = (state.pageData.featured + state.pageData.content).mapWidgets()
                // nestedScroll passes the grid's scrolling to the same connection the toolbar
                // observes.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(LocalVideoDestinationColumnCount.current),
                    modifier = Modifier.fillMaxSize().nestedScroll(scrollConnection),
                    contentPadding = PaddingValues(10.dp),
                ) {
                    // Header links become LinkClick with only the link, while tile links carry
                    // their click data. The favourites and push parameters go to the widgets that
                    // show those buttons.
                    videoWidgets(
                        widgets,
                        onHeaderLinkClick = { onAction(VideoShowPageAction.LinkClick(it)) },
                        onLinkClick = { link, data -> onAction(VideoShowPageAction.LinkClick(link, data)) },
                        favouritesParameters = favouritesParameters,
                        pushSubscriptionParameters = pushSubscriptionParameters,
                    )
                }
            }
        }
    }
}
