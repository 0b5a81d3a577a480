/*
 * Connects the explore screen to its view model. It reads the list states and the error from the
 * view model's view state, renders the lists through ExplorePageContent, and hands any error to a
 * snackbar launcher. By default the view model is resolved from Koin within the scope that
 * AmaliaKoinScopeProvider returns, and a caller may pass another one.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.explore

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.games.error.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.BundleClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.GameClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.NewsItemClickEvent
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun ExplorePage(
    scrollToTop: Flow<Unit>,
    onBack: () -> Unit,
    onNewsItemClick: (NewsItemClickEvent) -> Unit,
    onBundleClick: (BundleClickEvent) -> Unit,
    onGameClick: (GameClickEvent) -> Unit,
    viewModel: ExploreViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get()),
) {
    // Game and news item clicks go first to the caller's handler and then to the view model for
    // tracking; bundle clicks pass straight through and are not tracked.
    ExplorePageContent(
        lists = viewModel.viewState.lists,
        scrollToTop = scrollToTop,
        onBundleClick = onBundleClick,
        onGameClick = { onGameClick(it); viewModel.trackGameClick(it) },
        onNewsItemClick = { onNewsItemClick(it); viewModel.trackNewsItemClick(it) },
    )
    // Retry reloads through the view model; onConsumed reports the error as consumed.
    ErrorSnackbarLauncher(
        e = viewModel.viewState.error,
        onBack = onBack,
        onRetry = viewModel::refresh,
        onConsumed = viewModel::onErrorConsumed,
    )
}
