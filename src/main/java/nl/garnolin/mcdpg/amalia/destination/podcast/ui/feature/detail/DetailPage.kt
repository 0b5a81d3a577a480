/*
 * Connects the series detail view model to the screen. Paging data becomes an items provider for
 * the content, one-shot events from the view model become navigation, playback and share
 * callbacks, and load errors become a snackbar. The view model is keyed by series id, so each
 * series gets its own instance within the Koin scope. The description overlay is drawn over the
 * content while the view model holds info to show.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider.ItemsProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider.collectAsItemsProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.error.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay.PodcastInfoOverlay
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * One podcast series: its hero and its episodes, page by page. A failed load shows the error
 * snackbar, whose retry loads the failed page again.
 */
@Composable
internal fun DetailPage(
    seriesId: String,
    navigateToEpisode: (String) -> Unit,
    onBack: () -> Unit,
    playEpisode: (String, List<String>) -> Unit,
    onShare: (ShareRequest) -> Unit,
    model: DetailViewModel = koinViewModel(
        key = seriesId,
        scope = AmaliaKoinScopeProvider.get(),
        parameters = { parametersOf(seriesId) },
    ),
) {
    val itemsProvider = model.pages.collectAsItemsProvider()

    // Keyed on Unit, so collection starts once and lasts as long as this composable; events
    // emitted while nothing collects are lost, because the view model's flow keeps no replay.
    LaunchedEffect(Unit) {
        model.eventFlow.collect {
            when (it) {
                is PodcastDetailEvent.OpenEpisode -> navigateToEpisode(it.episodeId)
                is PodcastDetailEvent.PlayPodcastEpisode -> playEpisode(it.episodeId, it.queuedIds)
                is PodcastDetailEvent.Share -> onShare(it.request)
            }
        }
    }

    val state = itemsProvider.state
    // An error from the first load or from a later page load feeds the same snackbar.
    val error = (state as? ItemsProvider.State.ErrorInitial)?.e ?: (state as? ItemsProvider.State.ErrorMore)?.e
    // Remembers the last error the snackbar finished with; a Throwable compares by identity, so
    // the snackbar shows again only for a new failure object.
    var consumedError by remember { mutableStateOf<Throwable?>(null) }
    ErrorSnackbarLauncher(
        error = error?.takeIf { it != consumedError },
        onBack = onBack,
        onRetry = itemsProvider::retry,
        onErrorConsumed = { consumedError = it },
    )

    Box(Modifier.fillMaxSize()) {
        DetailPageContent(
            toolbarImage = model.toolbarImage,
            itemsProvider = itemsProvider,
            favouritesParameters = FavouritesParameters(
                isFavourite = model::isFavourite,
                onFavouriteClick = {},
                onToggleFavourite = model::onToggleFavourite,
            ),
            shareInfo = model.shareInfo,
            isBookmarkingEnabled = model.isBookmarkingEnabled,
            showAsSkeleton = state == ItemsProvider.State.LoadingInitial,
            onAction = model::onAction,
            onBackClick = onBack,
            modifier = Modifier.fillMaxSize(),
        )
        model.displayedPodcastInfo?.also {
            // Dismissing calls hideDescription, which clears the info, so the overlay is gone on
            // the next recomposition.
            PodcastInfoOverlay(
                data = it,
                onDismiss = model::hideDescription,
            )
        }
    }
}
