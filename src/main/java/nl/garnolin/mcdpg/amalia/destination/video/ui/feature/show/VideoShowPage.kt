/*
 * Builds the show page for one show id by wiring a view model, UI settings and a share router into
 * the stateless content composable. The view model comes from the Amalia Koin scope, created with
 * the show id and page config as parameters, while settings and the share router are taken from
 * the global Koin context unless the caller passes its own. The view model's state flow is
 * collected as Compose state and passed to the content, errors go to the snackbar launcher, and
 * each action the content emits is routed to either a caller callback or a view model method.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiSettings
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.PushSubscriptionParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.error.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.ShareIntentRouter
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
public fun VideoShowPage(
    showId: String,
    config: AmaliaVideoPageConfig,
    onBack: () -> Unit,
    onLinkClick: (AmaliaVideoNavLink) -> Unit,
    onFavouriteShowClick: (Favourite) -> Unit,
    viewModel: VideoShowPageViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get()) {
        // The show id and config are handed to the view model's Koin definition as parameters, so
        // the resolved view model is built for this specific show and config.
        parametersOf(showId, config)
    },
    settings: AmaliaDestinationVideoUiSettings =
        AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
    shareIntentRouter: ShareIntentRouter =
        AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
) {
    val context = LocalContext.current
    // Delegating to collectAsState makes the page recompose each time the view model's state flow
    // emits a new value.
    val state by viewModel.state.collectAsState()
    // Retry and error-consumed callbacks point back at the view model, so the launcher reports
    // back there when an error is retried or dismissed, while back leaves the page.
    ErrorSnackbarLauncher(
        error = viewModel.error,
        onBack = onBack,
        onRetry = viewModel::onRetry,
        onErrorConsumed = viewModel::onErrorConsumed,
    )
    VideoShowPageContent(
        state = state,
        favouritesParameters = FavouritesParameters(
            isFavouriteShow = viewModel::isFavouriteShow,
            favouriteItemClick = onFavouriteShowClick,
            onToggleFavouriteShow = viewModel::onToggleFavouriteShow,
        ),
        pushSubscriptionParameters = PushSubscriptionParameters(
            isSubscribed = viewModel::isSubscribed,
            onSubscribeClick = viewModel::onSubscribeClick,
        ),
        onAction = { action ->
            when (action) {
                is VideoShowPageAction.BackClick -> onBack()
                is VideoShowPageAction.FeedbackClick -> settings.feedbackLauncher?.invoke(context)
                is VideoShowPageAction.Refresh -> viewModel.onRefresh()
                is VideoShowPageAction.LinkClick -> {
                    // Navigation is handed to the caller first; the view model is told about the
                    // clicked item only when the action carries data.
                    onLinkClick(action.link)
                    action.data?.let(viewModel::onItemClick)
                }

                is VideoShowPageAction.ShareClick -> {
                    // The share sheet opens before the view model is notified of the share.
                    shareIntentRouter.share(context, action.url)
                    viewModel.onShareClick()
                }
            }
        },
    )
}
