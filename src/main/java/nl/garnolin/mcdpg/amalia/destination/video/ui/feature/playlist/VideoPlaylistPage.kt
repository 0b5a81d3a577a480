/*
 * Connects the playlist screen to its view model. The view model's state flow is collected into
 * Compose state and handed to VideoPlaylistPageContent, and its error stream drives a snackbar
 * that offers retry, back and consume callbacks. Link clicks go to the caller first, and the view
 * model hears of them only when the click carries item data.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.playlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.ui.error.ErrorSnackbarLauncher
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Callers may pass viewModel directly. Otherwise Koin resolves it in the scope from
 * AmaliaKoinScopeProvider and supplies playlistId and config, in that order, as parameters.
 */
@Composable
public fun VideoPlaylistPage(
    playlistId: String,
    config: AmaliaVideoPageConfig,
    onBackClick: () -> Unit,
    onLinkClick: (AmaliaVideoNavLink) -> Unit,
    viewModel: VideoPlaylistPageViewModel = koinViewModel(
        scope = AmaliaKoinScopeProvider.get(),
        parameters = { parametersOf(playlistId, config) },
    ),
) {
    val state by viewModel.state.collectAsState()
    ErrorSnackbarLauncher(
        viewModel.error,
        onBackClick,
        viewModel::onRetry,
        viewModel::onErrorConsumed,
    )
    // A null data skips onItemClick, so only the caller's navigation runs.
    VideoPlaylistPageContent(
        state = state,
        onBackClick = onBackClick,
        onLinkClick = { link, data ->
            onLinkClick(link)
            data?.also { viewModel.onItemClick(it) }
        },
        onRefresh = viewModel::onRefresh,
    )
}
