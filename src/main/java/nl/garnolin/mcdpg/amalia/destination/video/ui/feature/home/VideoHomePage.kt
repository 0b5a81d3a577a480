/*
 * Connects the home page's view model to its content. It collects the view model's state, shows
 * the view model's error through the snackbar launcher, and wraps the view model's favourite and
 * push members into parameter objects for the widgets. Actions from the content are routed here:
 * back and link clicks go to the caller's callbacks, and feedback goes to the host's launcher from
 * the settings.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiSettings
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.PushSubscriptionParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.error.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * A mountpoint's home page. The view model comes from the Amalia Koin scope, created with the
 * page config.
 */
@Composable
internal fun VideoHomePage(
    vmConfig: AmaliaVideoPageConfig,
    scrollToTop: Flow<Unit>,
    onBackClicked: () -> Unit,
    onLinkClicked: (AmaliaVideoNavLink) -> Unit,
    onFavouriteShowClick: (Favourite) -> Unit,
    viewModel: VideoHomePageViewModel = koinViewModel(
        scope = AmaliaKoinScopeProvider.get(),
        parameters = { parametersOf(vmConfig) },
    ),
    settings: AmaliaDestinationVideoUiSettings =
        AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
) {
    val context = LocalContext.current
    // collectAsState starts from the StateFlow's current value, so the first frame already shows
    // the Loading state.
    val state by viewModel.state.collectAsState()
    // viewModel.error is Compose state, so a failed load recomposes this launcher with the new
    // error, and a retry removes it again.
    ErrorSnackbarLauncher(
        error = viewModel.error,
        onBack = onBackClicked,
        onRetry = viewModel::onRetry,
        onErrorConsumed = viewModel::onErrorConsumed,
    )
    // FeedbackClick does nothing when the settings hold no feedback launcher. The view model uses
    // that same condition to set isFeedbackEnabled.
    VideoHomePageContent(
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
                is VideoHomePageAction.BackClick -> onBackClicked()
                is VideoHomePageAction.FeedbackClick -> settings.feedbackLauncher?.invoke(context)
                is VideoHomePageAction.LinkClick -> {
                    // Navigation runs for every link; the item click is reported only when the
                    // action carries data.
                    onLinkClicked(action.link)
                    action.data?.let(viewModel::onItemClick)
                }
            }
        },
        scrollToTop = scrollToTop,
    )
}
