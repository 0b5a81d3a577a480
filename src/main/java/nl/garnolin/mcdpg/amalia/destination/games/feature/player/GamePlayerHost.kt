/*
 * Launches a separate player activity from Compose and shows what it reports back. When non-null
 * data arrives, the player is started once through the result contract, and its result goes to the
 * view model. A saveable flag blocks a second launch; it is cleared on resume, which also calls
 * onResume. A publication-gone error is kept in the view model's state and shown as a dialog until
 * the user clicks its button or dismisses it.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.player

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.Lifecycle
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.common.compose.lifecycle.OnLifecycleEvent
import nl.garnolin.mcdpg.amalia.destination.games.common.ActionDialog
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.AmaliaGamesDestinationPlayerConfig
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerResult
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerResultContract
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import org.koin.androidx.compose.koinViewModel

@Composable
fun GamePlayerHost(
    data: GamePlayerHostData?,
    onResume: () -> Unit,
    playerResultContract: AmaliaGamesDestinationPlayerResultContract =
        AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
    viewModel: GamePlayerHostViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get())
) {

    // Saved with rememberSaveable so it survives activity recreation, and a recreated host does
    // not start the player again while it is still running.
    var isActivityStarted by rememberSaveable {
        mutableStateOf(false)
    }

    val playerLauncher =
        rememberLauncherForActivityResult(playerResultContract) {
            viewModel.onResultReceived(it)
        }

    // Returning to the host means the player activity has finished
    OnLifecycleEvent(Lifecycle.Event.ON_RESUME) {
        onResume()
        // Clearing the flag lets a later change of data launch the player again.
        isActivityStarted = false
    }

    // Reruns each time data changes. Null data launches nothing. Non-null data launches only if no
    // start is pending since the last resume.
    LaunchedEffect(data) {
        data?.let {
            if (!isActivityStarted) {
                playerLauncher.launch(AmaliaGamesDestinationPlayerConfig(it.publicationId, it.startParams))
                isActivityStarted = true
            }
        }
    }

    // Only GamePublicationGone gets a dialog here. Any other error stays in the view state with no
    // UI from this host.
    when (val error = viewModel.viewState.error) {
        is AmaliaGamesDestinationPlayerResult.Error.GamePublicationGone -> {
            // Both the button and dismissal clear the error through the view model. Because
            // viewState is Compose state, the next recomposition drops the dialog.
            ActionDialog(
                title = error.title,
                message = error.message,
                ctaText = error.cta,
                onCtaClick = { viewModel.onErrorConsumed(error) },
                onDismiss = { viewModel.onErrorConsumed(error) },
                modifier = Modifier.testTag("GamePublicationGoneDialog"),
            )
        }

        else -> {}
    }
}
