/*
 * Shows either a preroll ad or the running game, depending on the state of the injected
 * GameContainerViewModel, inside one centered Box. Ad callbacks report preroll and midroll
 * outcomes to the view model, and the view model's state decides which branch is composed next.
 * Once the state is Active, a GameWebView hosts the game. handleEvent routes each web view event
 * to the view model, the link and share routers, or the host's onGameEvent callback. A single
 * remembered publisher is shared by the web view and the midroll ad, so reward results are sent
 * back into the game.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.container

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdContainer
import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdContainerEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdType
import nl.garnolin.mcdpg.amalia.game.player.gameview.container.state.CompletedGame
import nl.garnolin.mcdpg.amalia.game.player.gameview.container.state.RewardedGameAd
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameException
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaInGameStatusDataConverter
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.ShareUrlBuilder
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaGamePlayerTrackingEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameWebView
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.GameWebViewEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.TransmittableGameEventPublisher
import nl.garnolin.mcdpg.amalia.game.player.router.LinkRouter
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.ShareIntentRouter
import nl.garnolin.mcdpg.amalia.util.platform.logging.log
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Immersive Game presentation container.
 * Contains the [GameWebView] and manages a [GameAdContainer] for Ad loading or displaying on top of it
 * using [viewModel].
 *
 * @param config game config.
 * @param modifier modifier.
 * @param viewModel container state model.
 * @param shareIntentRouter share intent router used to open the native system Share panel.
 */
@Composable
internal fun GameContainer(
    config: AmaliaGameConfig,
    modifier: Modifier = Modifier,
    onTrackEvent: (AmaliaGamePlayerTrackingEvent) -> Unit,
    onGameEvent: (AmaliaGameEvent) -> Unit,
    viewModel: GameContainerViewModel = koinViewModel(
        scope = AmaliaKoinScopeProvider.get(),
        parameters = { parametersOf(config, onTrackEvent) }
    ),
    shareIntentRouter: ShareIntentRouter = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    gameLinkRouter: LinkRouter = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    inGameResultConverter: AmaliaInGameStatusDataConverter = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get()
) {
    // The content is picked from viewModel.state on each composition, so a change of state from
    // the view model callbacks below swaps what is shown.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        val state = viewModel.state

        // Any state that is neither Preroll nor Active composes nothing, so the Box stays empty.
        when (state) {
            is GameContainerState.Inactive.Preroll -> {
                GameAdContainer(
                    stateKey = state.key,
                    gameConfig = config,
                    adType = GameAdType.Preroll
                ) { event ->
                    when (event) {
                        is GameAdContainerEvent.Error -> {
                            // Every preroll error, generic or not, first notifies the view model.
                            // Only the Exception variant is also reported to the host, wrapped as
                            // GameAdViewError.
                            viewModel.onPrerollError()

                            when (event) {
                                is GameAdContainerEvent.Error.Generic -> {
                                    // Generic Ad error, ignore.
                                }

                                is GameAdContainerEvent.Error.Exception -> {
                                    // Report surfaced Ad error.
                                    onGameEvent(
                                        AmaliaGameEvent.Error(
                                            AmaliaGameException.GameAdViewError(event.exception)
                                        )
                                    )
                                }
                            }
                        }

                        // FirstTimeReady and Completed are the only success signals, so a preroll
                        // that never fires them leaves the state to the view model alone.
                        GameAdContainerEvent.FirstTimeReady -> viewModel.onPrerollStarted()
                        GameAdContainerEvent.Completed -> viewModel.onPrerollCompleted()
                    }
                }
            }

            is GameContainerState.Active -> {
                // Calls the private overload below. Overload resolution picks it by its
                // activeState and inGameStatusDataConverter parameters, so it does not recurse.
                GameContainer(
                    config = config,
                    activeState = state,
                    viewModel = viewModel,
                    shareIntentRouter = shareIntentRouter,
                    gameLinkRouter = gameLinkRouter,
                    inGameStatusDataConverter = inGameResultConverter,
                    onGameEvent = onGameEvent
                )
            }

            else -> {
                /* no-op */
            }
        }
    }
}

/**
 * Composes the game web view and then, for some Active substates, an overlay. Because the overlay
 * is emitted after the web view in the same Box, it draws on top while the web view stays
 * composed.
 */
@Composable
private fun GameContainer(
    config: AmaliaGameConfig,
    activeState: GameContainerState.Active,
    viewModel: GameContainerViewModel,
    shareIntentRouter: ShareIntentRouter,
    gameLinkRouter: LinkRouter,
    inGameStatusDataConverter: AmaliaInGameStatusDataConverter,
    onGameEvent: (AmaliaGameEvent) -> Unit
) {
    // remember keeps one publisher across recompositions. Without it, each recomposition would
    // build a new publisher, and rewards published from the midroll would no longer reach the
    // instance the web view was given.
    val publisher by remember {
        mutableStateOf(TransmittableGameEventPublisher())
    }
    // The Context is read during composition and captured by the event lambda, because handleEvent
    // runs outside composition, where LocalContext cannot be read.
    val localContext = LocalContext.current

    GameWebView(
        config = config,
        gameEventPublisher = publisher,
        onWebViewEvent = { event ->
            handleEvent(
                event,
                viewModel,
                onGameEvent,
                gameLinkRouter,
                localContext,
                config,
                shareIntentRouter,
                inGameStatusDataConverter
            )
        },
        onWebViewError = { error ->
            onGameEvent(AmaliaGameEvent.Error(AmaliaGameException.GameWebViewError(error)))
        }
    )

    // LegacyCompleted and Midroll add an overlay; the other Active substates show the web view
    // alone.
    when (activeState) {
        is GameContainerState.Active.LegacyCompleted -> {
            CompletedGame(
                data = activeState.completedSuccess,
                isCompleted = true,
                onClose = { onGameEvent(AmaliaGameEvent.Close) }
            )
        }

        is GameContainerState.Active.Midroll -> {
            // The reward result is published to the game before the view model is told. This way
            // the game learns how the ad break ended, whether the reward was granted or rejected.
            RewardedGameAd(
                stateKey = activeState.key,
                config = config,
                onAdStarted = viewModel::onMidrollStarted,
                onAdReward = { resultType ->
                    publisher.publish(TransmittableGameEvent.AdBreakEnded(type = resultType))

                    when (resultType) {
                        // A granted reward only completes the midroll; the host receives no event
                        // for it.
                        TransmittableGameEvent.AdBreakEnded.Type.RewardGranted -> {
                            viewModel.onMidrollCompleted()
                        }

                        // A rejected reward is treated as a midroll error and also surfaced to the
                        // host as AdRewardRejected.
                        TransmittableGameEvent.AdBreakEnded.Type.RewardRejected -> {
                            viewModel.onMidrollError()
                            onGameEvent(
                                AmaliaGameEvent.Error(AmaliaGameException.GameException.AdRewardRejected)
                            )
                        }
                    }
                }
            )
        }

        else -> {
            /* no-op */
        }
    }
}

/**
 * Turns one web view event into view model calls, router calls or host events. It returns nothing
 * and throws nothing from the two conversion branches.
 */
private fun handleEvent(
    event: GameWebViewEvent,
    viewModel: GameContainerViewModel,
    onGameEvent: (AmaliaGameEvent) -> Unit,
    gameLinkRouter: LinkRouter,
    context: Context,
    config: AmaliaGameConfig,
    shareIntentRouter: ShareIntentRouter,
    inGameStatusDataConverter: AmaliaInGameStatusDataConverter
) {
    when (event) {
        // The view model is updated before the host hears of the load, so its state already
        // reflects the loaded game when the callback runs.
        GameWebViewEvent.GameLoaded -> {
            viewModel.onGameLoaded()
            onGameEvent(AmaliaGameEvent.GameLoaded)
        }

        // Only the host is told that play started; the view model is not called.
        GameWebViewEvent.InGameStarted -> {
            onGameEvent(AmaliaGameEvent.InGameStarted)
        }

        // Completion is recorded in the view model first, then forwarded to the host, the same
        // order as GameLoaded.
        GameWebViewEvent.InGameCompleted -> {
            viewModel.onInGameCompleted()
            onGameEvent(AmaliaGameEvent.InGameCompleted)
        }

        is GameWebViewEvent.OpenLink -> {
            // Links are handed to the router alone, with no view model change or host event.
            gameLinkRouter.onOpenLink(event.url)
        }

        is GameWebViewEvent.Share -> {
            // The share sheet is requested before the view model is notified of the share.
            onShare(
                context = context,
                config = config,
                shareIntentRouter = shareIntentRouter,
                text = event.text,
                configParams = event.config
            )
            viewModel.onGameShare()
        }

        is GameWebViewEvent.AdBreak -> {
            // The web view only asks for a midroll here. The ad is shown only if the view model
            // moves to the Midroll state that the private GameContainer renders.
            viewModel.onMidrollRequested()
        }

        is GameWebViewEvent.InGameResult -> {
            // A failed conversion of the result data is logged and swallowed, so the host gets no
            // InGameResult for that event and the game keeps running.
            try {
                inGameStatusDataConverter.from(
                    data = event.value,
                    unit = event.unit,
                    rank = event.rank
                ).let {
                    onGameEvent(AmaliaGameEvent.InGameResult(it))
                }
            } catch (exception: Exception) {
                log("Failed to convert InGameResult", throwable = exception, tag = "[GameContainer]")
            }
        }

        is GameWebViewEvent.InGameProgress -> {
            // Same handling as InGameResult: a conversion failure is logged, and no InGameProgress
            // event is sent.
            try {
                inGameStatusDataConverter.from(
                    data = event.value,
                    unit = event.unit,
                    rank = event.rank
                ).let {
                    onGameEvent(AmaliaGameEvent.InGameProgress(it))
                }
            } catch (exception: Exception) {
                log("Failed to convert InGameProgress", throwable = exception, tag = "[GameContainer]")
            }
        }
    }
}

/**
 * Builds the shared text as the game's text, a blank line, then the share URL built from
 * config.share.url and the game's parameters. For text "Score 10", the result is "Score 10\n\n"
 * followed by that URL. A new ShareUrlBuilder is made for each share.
 */
private fun onShare(
    context: Context,
    config: AmaliaGameConfig,
    shareIntentRouter: ShareIntentRouter,
    text: String,
    configParams: Map<String, String>
) {
    shareIntentRouter.share(
        context = context,
        text = text + "\n\n" + ShareUrlBuilder().build(
            baseUrl = config.share.url,
            params = configParams
        ),
        title = config.share.title
    )
}
