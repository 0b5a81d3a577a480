/*
 * Shows a bundle page made of a details toolbar above a lazily built list of game rows.
 * BundlePageContent reads the view state and either feeds placeholder skeleton items or the loaded
 * bundle's items into the private Bundle list. Bundle turns each row click into a GameClickEvent
 * that carries the row index and the bundle's slug for tracking. A preview entry point renders the
 * loading state.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.common.CommonDetailsToolbar
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.GameClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.preview.ScreenConfigPreviewProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.tracking.home.TrackingListType

/**
 * Emits one lazy row per item through bundleGameListItem, so the index passed on is the item's
 * position in the list, e.g. the third game reports index 2. With an empty list the loop never
 * runs, items.last() is never reached, and only the trailing spacer is shown.
 */
@Composable
@Suppress("TestFunctionName")
private fun Bundle(
    slug: String,
    items: ImmutableList<GameListItem>,
    onGameClick: (gameItem: GameClickEvent) -> Unit,
    showAsSkeleton: Boolean
) {
    LazyColumn(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
    ) {
        items.forEachIndexed { index, item ->
            // The last item is shown without a divider
            bundleGameListItem(item, showAsSkeleton, {
                onGameClick(GameClickEvent(it, index, TrackingListType.Bundle(listSlug = slug)))
            }, item != items.last())
        }
        // Adds 16dp of space after the final row as one more lazy item.
        item {
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
fun BundlePageContent(
    viewState: BundleViewState.BundleState,
    onGameClick: (gameItem: GameClickEvent) -> Unit,
    onBack: () -> Unit,
    onFeedbackClick: (() -> Unit)?
) {
    val themeData = LocalThemeData.current

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxSize()
            .background(LocalThemeData.current.material.colors.background)
    ) {
        CommonDetailsToolbar(
            toolbarThemeData = themeData.toolbar,
            onBack = onBack,
            onFeedbackClick = onFeedbackClick,
            title = (viewState as? BundleViewState.BundleState.Ready)?.bundle?.title
        )

        // Loading passes an empty slug and a no-op click handler, so skeleton rows never send
        // click events. Any other state shows only the toolbar.
        when (viewState) {
            is BundleViewState.BundleState.Loading -> Bundle("", BundleSkeletonData.items, {}, true)
            is BundleViewState.BundleState.Ready ->
                Bundle(
                    slug = viewState.bundle.trackingVariables.slug,
                    items = viewState.bundle.items,
                    onGameClick = onGameClick,
                    showAsSkeleton = false
                )
            else -> {}
        }
    }
}

/**
 * Renders the page in its Loading state, using the light or dark theme chosen by the preview
 * config.
 */
@Composable
internal fun PreviewBundlePageContent(config: ScreenConfigPreviewProvider.Config) {
    PreviewRoot(isDarkTheme = config.isDarkTheme) {
        BundlePageContent(
            viewState = BundleViewState.BundleState.Loading,
            onGameClick = {},
            onBack = {},
            onFeedbackClick = {}
        )
    }
}
