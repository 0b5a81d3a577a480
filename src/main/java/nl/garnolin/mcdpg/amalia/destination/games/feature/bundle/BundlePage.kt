/*
 * Renders the bundle screen for one bundle id, using a BundleViewModel resolved from the Amalia
 * Koin scope with that id as its parameter, and settings from the Amalia Koin instance. The view
 * model's state feeds two consumers: its error goes to the snackbar launcher, and its bundle state
 * goes to the content. Game clicks go back out to the caller and are also reported to the view
 * model for tracking.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesSettings
import nl.garnolin.mcdpg.amalia.destination.games.error.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.GameClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.tracking.composable.TrackPage
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Composable function that represents the bundle page.
 */
@Composable
internal fun BundlePage(
    bundleId: String,
    onGameClick: (GameClickEvent) -> Unit,
    onBack: () -> Unit,
    viewModel: BundleViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get()) { parametersOf(bundleId) },
    settings: AmaliaDestinationGamesSettings = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get()
) {
    // Read here during composition so the feedback lambda below can use it later, outside
    // composition.
    val context = LocalContext.current

    // Retry calls refresh on the view model, and the consumed callback lets the view model clear
    // the error it has shown.
    ErrorSnackbarLauncher(
        e = viewModel.viewState.error,
        onBack = onBack,
        onRetry = viewModel::refresh,
        onConsumed = viewModel::onErrorConsumed
    )

    val bundleState = viewModel.viewState.bundleState

    // Null when the settings have no feedback launcher, so the content then receives a null
    // feedback callback.
    val onFeedback = settings.feedbackLauncher?.let { feedbackLauncher ->
        { feedbackLauncher.launchFeedback(context) }
    }

    // Each click is forwarded to the caller first, and then tracked by the game id.
    BundlePageContent(
        viewState = bundleState,
        onGameClick = {
            onGameClick(it)
            viewModel.trackGameClick(it.gameId)
        },
        onBack = onBack,
        onFeedbackClick = onFeedback
    )

    // The block reports a bundle page view through the view model.
    TrackPage {
        viewModel.trackBundlePage()
    }
}
