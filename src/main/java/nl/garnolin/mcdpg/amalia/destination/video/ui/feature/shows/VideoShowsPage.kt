/*
 * Shows-page screen that gets its view model from the Koin scope returned by
 * AmaliaKoinScopeProvider, built with this page's config. It collects the view model's state and
 * passes it to VideoShowsPageContent. Errors go to ErrorSnackbarLauncher, which gets back, retry
 * and consumed callbacks.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.shows

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.ui.error.ErrorSnackbarLauncher

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun VideoShowsPage(
    config: AmaliaVideoPageConfig,
    onBack: () -> Unit,
    onLinkClick: (AmaliaVideoNavLink) -> Unit,
    viewModel: VideoShowsPageViewModel = koinViewModel(
        scope = AmaliaKoinScopeProvider.get(),
        parameters = { parametersOf(config) }
    )
) {
    // collectAsState makes this composable recompose each time the view model's state emits, so
    // the content always draws the latest value.
    val state = viewModel.state.collectAsState()
    ErrorSnackbarLauncher(viewModel.error, onBack, viewModel::onRetry, viewModel::onErrorConsumed)

    VideoShowsPageContent(
        state = state.value,
        onBack = onBack,
        onItemClick = { link, data ->
            onLinkClick(link)
            data?.let {
                // onLinkClick runs for every click, but the view model only hears about items
                // whose data is non-null.
                viewModel.onItemClick(it)
            }
        },
        onRefresh = viewModel::onRefresh
    )
}
