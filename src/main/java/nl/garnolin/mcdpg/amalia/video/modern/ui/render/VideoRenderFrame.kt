package nl.garnolin.mcdpg.amalia.video.modern.ui.render

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.ui.AmaliaVideoModernUiModule
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.component.VideoContainer
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.model.AmaliaVideoListener
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.model.VideoEvent
import nl.garnolin.mcdpg.amalia.video.modern.ui.render.state.VideoRenderFrameContent
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.VideoThemeProvider
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Renders the main video frame composable.
 *
 * @param intent The video intent to render.
 * @param listener Optional listener for video events.
 * @param modifier Modifier to be applied to the composable.
 * @param module Optional UI module. Defaults to Koin-resolved module.
 * @param model Optional view model. Defaults to Koin-resolved view model.
 */
@Suppress("FunctionName")
@Composable
internal fun VideoRenderFrame(
    intent: AmaliaVideoIntent,
    listener: AmaliaVideoListener?,
    modifier: Modifier = Modifier,
    module: AmaliaVideoModernUiModule = AmaliaKoinContext.getInstance()
        .requireKoin("Inject koin instances")
        .get(),
    model: VideoRenderFrameViewModel = koinViewModel(
        key = intent.key,
        scope = AmaliaKoinScopeProvider.get(),
        parameters = { parametersOf(intent) }
    )
) {
    // The default view model is keyed by intent.key, so frames in the same store whose intents
    // share a key get the same instance.
    val viewModel = model

    val state by viewModel.state.collectAsState()

    val currentListener by rememberUpdatedState(listener)

    // Keyed on Unit, this collector starts once and stops when the frame leaves composition. It
    // uses the listener from the latest composition.
    LaunchedEffect(Unit) {
        // Events are still collected when listener is null and are then dropped.
        viewModel.events.collect { event ->
            when (event) {
                is VideoEvent.VideoLoaded -> currentListener?.onVideoLoaded(event.playable)
                is VideoEvent.VideoCompleted -> currentListener?.onVideoCompleted()
                is VideoEvent.ConfigChanged -> currentListener?.onConfigChanged(event.config)
            }
        }
    }

    VideoThemeProvider(module.theme) {
        VideoContainer(modifier = modifier) {
            // Copying the delegated state into a local lets the branches smart-cast it to
            // ContentState.
            when (val currentState = state) {
                is VideoRenderFrameState.ContentState -> {
                    VideoRenderFrameContent(
                        state = currentState,
                        onPlayerState = viewModel::onPlayerState,
                        modifier = Modifier.fillMaxSize()
                    )
                }
                // Nothing is rendered while idle
                is VideoRenderFrameState.IdleState -> Unit
            }
        }
    }
}
