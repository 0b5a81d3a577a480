/*
 * Shows a game ad by wiring a view model to GameAdVideoView. The view model is resolved per
 * stateKey from the Amalia Koin scope, with gameConfig as its parameter. Video view events are
 * mapped to GameAdEvent callbacks, and two effects also report first-time readiness and timeout
 * errors from view model state.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.ad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun GameAd(
    stateKey: String,
    gameConfig: AmaliaGameConfig,
    onEvent: (GameAdEvent) -> Unit,
    viewModel: GameAdViewModel = koinViewModel(
        key = stateKey,
        scope = AmaliaKoinScopeProvider.get(),
    ) { parametersOf(gameConfig) },
) {
    // Keyed on the readiness result, so the effect reruns when it changes and only a true value
    // emits FirstTimeReady.
    LaunchedEffect(viewModel.isFirstTimeReady()) {
        if (viewModel.isFirstTimeReady()) {
            onEvent(GameAdEvent.FirstTimeReady)
        }
    }

    // Reruns whenever timeoutError changes, and a null value emits nothing.
    LaunchedEffect(viewModel.timeoutError) {
        val timeoutError = viewModel.timeoutError
        if (timeoutError != null) {
            onEvent(
                GameAdEvent.Error.Exception(timeoutError),
            )
        }
    }

    GameAdVideoView(
        adMediaSource = viewModel.adMediaSource,
        onAdUrlChange = viewModel::onAdUrlChange,
        onEvent = { event ->
            when (event) {
                GameAdVideoViewEvent.Loading -> onEvent(GameAdEvent.Loading)
                GameAdVideoViewEvent.Completed -> onEvent(GameAdEvent.Completed)
                GameAdVideoViewEvent.Error -> onEvent(GameAdEvent.Error.Generic)
                GameAdVideoViewEvent.Ready -> {
                    // The view model is told first, before the Ready event reaches the caller.
                    viewModel.onReady()
                    onEvent(GameAdEvent.Ready)
                }
            }
        },
    )
}
