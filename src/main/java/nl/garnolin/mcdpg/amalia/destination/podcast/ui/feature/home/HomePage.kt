/*
 * Renders the podcast home screen and connects its view model to navigation callbacks supplied by
 * the caller. A single effect collects the model's event flow and maps each event to one of those
 * callbacks. The error snackbar launcher, the page content and an optional info overlay read model
 * state directly. User actions go back into the model through onAction and the favourite handlers,
 * and the model answers with events that the collector turns into navigation, playback or sharing.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.error.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay.PodcastInfoOverlay
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun HomePage(
    scrollToTop: Flow<Unit>,
    onBack: () -> Unit,
    onShare: (ShareRequest) -> Unit,
    playEpisode: (String, List<String>) -> Unit,
    navigateToBookmarks: () -> Unit,
    navigateToEpisode: (String) -> Unit,
    navigateToSeries: (String) -> Unit,
    model: HomeViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get())
) {
    // Keyed on Unit, so the collector starts once when the page enters composition, is not
    // restarted on recomposition, and is cancelled when the page leaves composition.
    LaunchedEffect(Unit) {
        model.eventFlow.collect {
            when (it) {
                is PodcastHomeEvent.OpenBookmarks -> navigateToBookmarks()
                is PodcastHomeEvent.OpenEpisode -> navigateToEpisode(it.episodeId)
                is PodcastHomeEvent.OpenSeries -> navigateToSeries(it.seriesId)
                is PodcastHomeEvent.NavigateBack -> onBack()
                is PodcastHomeEvent.PlayPodcastEpisode -> playEpisode(it.episodeId, it.queuedIds)
                is PodcastHomeEvent.ShareEpisode -> onShare(it.request)
            }
        }
    }

    // Retry calls the model's refresh, and the consumed callback also goes back to the model.
    ErrorSnackbarLauncher(
        error = model.error,
        onBack = onBack,
        onRetry = model::refresh,
        onErrorConsumed = model::onErrorConsumed
    )

    Box(Modifier.fillMaxSize()) {
        HomePageContent(
            toolbarText = model.toolbarText,
            sections = model.sections,
            isBookmarkingEnabled = model.isBookmarkingEnabled,
            favouritesParameters = FavouritesParameters(
                isFavourite = model::isFavourite,
                onFavouriteClick = { navigateToSeries(it.id) },
                onToggleFavourite = model::onToggleFavourite
            ),
            scrollToTop = scrollToTop,
            onAction = model::onAction,
            modifier = Modifier.fillMaxSize()
        )
        // The overlay is drawn over the content in the same Box and appears only while
        // displayedPodcastInfo is non-null; dismissing it calls hideDescription.
        model.displayedPodcastInfo?.also {
            PodcastInfoOverlay(
                data = it,
                onDismiss = model::hideDescription
            )
        }
    }
}
