package nl.garnolin.mcdpg.amalia.video.modern.ui.player

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.ui.AmaliaVideoModernUiModule
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.component.VideoContainer
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.model.AmaliaVideoListener
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.model.VideoEvent
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.component.VideoLoadingOverlay
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.skin.VideoPlayerSkinProvider
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.state.VideoFrameCompleted
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.state.VideoFrameError
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.state.VideoFrameIdle
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.state.VideoPlayerFramePlaying
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.VideoThemeProvider
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Composable that displays a video player frame with the module's theme.
 *
 * @param intent The AmaliaVideoIntent specifying the video to play.
 * @param config The AmaliaVideoPlayerFrameConfig for customization.
 * @param listener Optional listener notified of video events.
 * @param modifier Modifier for styling the video frame container.
 * @param module The AmaliaVideoModernUiModule providing the theme.
 * @param viewModel Optional ViewModel for managing state and intent.
 */
@Composable
internal fun VideoPlayerFrame(
    intent: AmaliaVideoIntent,
    config: AmaliaVideoPlayerFrameConfig,
    listener: AmaliaVideoListener?,
    modifier: Modifier = Modifier,
    module: AmaliaVideoModernUiModule = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
    viewModel: VideoPlayerFrameViewModel = koinViewModel(
        key = intent.key,
        scope = AmaliaKoinScopeProvider.get(),
    ) {
        // The ViewModel is keyed by intent.key, so a new key gets a new ViewModel. With a key
        // already in the scope, the existing ViewModel is returned and this parameter block, with
        // its intent and config, is not run again.
        parametersOf(
            intent,
            config,
        )
    },
) {
    val state by viewModel.state.collectAsState()

    val currentListener by rememberUpdatedState(listener)

    // Keyed on Unit, so collection starts once when the frame enters composition and is cancelled
    // when it leaves. The viewModel is the one captured in that first composition; the listener is
    // the latest one.
    LaunchedEffect(Unit) {
        // Events are still collected when listener is null. Only config changes, completion and
        // loading are forwarded, and all other events are dropped.
        viewModel.events.collect { value ->
            when (value) {
                is VideoEvent.ConfigChanged -> currentListener?.onConfigChanged(value.config)
                is VideoEvent.VideoCompleted -> currentListener?.onVideoCompleted()
                is VideoEvent.VideoLoaded -> currentListener?.onVideoLoaded(value.playable)
                else -> Unit
            }
        }
    }

    VideoThemeProvider(module.theme) {
        VideoContainer(modifier = modifier) {
            // The delegated state is copied into a local so that `when` can smart-cast it to each
            // subtype.
            when (val currentState = state) {
                is VideoPlayerFrameState.ContentState -> {
                    VideoFrameContent(
                        state = currentState,
                        config = config,
                        onAction = viewModel::onAction,
                        onPlayerState = viewModel::onPlayerState,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
                is VideoPlayerFrameState.ErrorState -> {
                    VideoFrameError(
                        state = currentState,
                        onAction = viewModel::onAction,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
                is VideoPlayerFrameState.LoadingState -> {
                    // Loading shows only the overlay. Any state not matched here leaves the
                    // container empty.
                    VideoLoadingOverlay(modifier = Modifier.fillMaxSize())
                }
                else -> Unit
            }
        }
    }
}

/**
 * Composable that renders the appropriate video player frame UI based on the current content state.
 *
 * @param state The current [VideoPlayerFrameState.ContentState] representing the content frame state.
 * @param config Configuration settings for the video player frame.
 * @param onAction Callback to emit [VideoPlayerFrameAction] events from the UI to the view model.
 * @param onPlayerState Callback to emit [AmaliaVideoPlayerState] updates from the active player.
 * @param modifier Modifier to apply to the root container.
 */
@Composable
private fun VideoFrameContent(
    state: VideoPlayerFrameState.ContentState,
    config: AmaliaVideoPlayerFrameConfig,
    onAction: (VideoPlayerFrameAction) -> Unit,
    onPlayerState: (AmaliaVideoPlayerState) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The skin is chosen from the playable and wraps every content state, so idle, completed and
    // playing all use the same skin.
    VideoPlayerSkinProvider(state.playable) {
        when (state) {
            is VideoPlayerFrameState.ContentState.IdleState -> {
                VideoFrameIdle(
                    state = state,
                    onAction = onAction,
                    modifier = modifier,
                )
            }
            is VideoPlayerFrameState.ContentState.CompletedState -> {
                VideoFrameCompleted(
                    state = state,
                    onAction = onAction,
                    modifier = modifier,
                )
            }
            is VideoPlayerFrameState.ContentState.PlayingState -> {
                // Only the playing state gets the config and reports player updates back to the
                // ViewModel.
                VideoPlayerFramePlaying(
                    state = state,
                    config = config,
                    onPlayerState = onPlayerState,
                    modifier = modifier,
                )
            }
            else -> Unit
        }
    }
}
