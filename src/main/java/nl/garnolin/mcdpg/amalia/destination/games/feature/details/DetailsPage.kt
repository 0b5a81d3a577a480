package nl.garnolin.mcdpg.amalia.destination.games.feature.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesSettings
import nl.garnolin.mcdpg.amalia.destination.games.error.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.destination.games.feature.details.feedback.FeedbackRequestDialog
import nl.garnolin.mcdpg.amalia.destination.games.feature.details.push.PushSubscribedDialog
import nl.garnolin.mcdpg.amalia.destination.games.navigation.NavigationDestination
import nl.garnolin.mcdpg.amalia.destination.games.tracking.composable.TrackPage
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Detail page. Shows details of a game.
 *
 * @param gameId ID of game to show details for.
 * @param variant Variant of game to show details for.
 * @param onBack Called when a back button is clicked.
 * @param onPublicationClick Called when a publication is clicked.
 * @param viewModel [DetailsViewModel] for which this page holds its state.
 * @param settings Settings providing the optional feedback launcher.
 */
@Composable
internal fun DetailsPage(
    gameId: String,
    variant: NavigationDestination.Details.Variant,
    onBack: () -> Unit,
    onPublicationClick: (String) -> Unit,
    viewModel: DetailsViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get()) {
        // gameId and variant reach the ViewModel only through these Koin parameters.
        parametersOf(gameId, variant)
    },
    settings: AmaliaDestinationGamesSettings = AmaliaKoinContext.instance
        .requireKoin("Inject koin instances")
        .get(),
) {
    // Every dialog and the snackbar read from this one state, so their visibility follows the
    // ViewModel alone.
    val state = viewModel.viewState
    // Read here because LocalContext is only readable during composition, while the feedback
    // lambdas below run later, on click.
    val context = LocalContext.current

    // Dismissing an error leaves the page through onBack instead of staying on it.
    ErrorSnackbarLauncher(
        e = state.error,
        onBack = onBack,
        onRetry = viewModel::refresh,
        onConsumed = viewModel::onErrorConsumed
    )
    // onFeedbackClick is null when no feedback launcher is configured. A publication click
    // navigates first and tracks afterwards.
    DetailsPageContent(
        viewState = state.details,
        onSubscribePush = viewModel::subscribePush,
        onUnsubscribePush = viewModel::unsubscribePush,
        onBack = onBack,
        onPublicationClick = {
            onPublicationClick(it)
            viewModel.trackPublicationClick(it)
        },
        onFeedbackClick = settings.feedbackLauncher?.let { launcher -> { launcher.launchFeedback(context) } }
    )
    // Submit and dismiss both mark the request as seen. Submit does so even when no launcher is
    // set and nothing opens.
    FeedbackRequestDialog(
        showDialog = state.showFeedbackDialog,
        onCtaClick = {
            settings.feedbackLauncher?.launchFeedback(context)
            viewModel.onFeedbackRequestSeen()
        },
        onDismiss = viewModel::onFeedbackRequestSeen,
    )
    PushSubscribedDialog(
        showDialog = state.showPushSubscribedDialog,
        onClose = viewModel::onPushSubscribedDialogSeen
    )
    TrackPage(onTrack = { viewModel.trackGameDetail(gameId) })
}
