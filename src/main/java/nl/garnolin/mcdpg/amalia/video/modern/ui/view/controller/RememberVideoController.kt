package nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CoroutineScope
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerState

/**
 * Remember a [VideoController].
 *
 * @param playable The [AmaliaVideoPlayable] holding the video information.
 * @param onPlayerState Callback to react to changes of the internal player state.
 * @param coroutineScope Coroutine scope handed to the controller.
 */
@Composable
fun rememberVideoController(
    playable: AmaliaVideoPlayable,
    onPlayerState: (AmaliaVideoPlayerState) -> Unit,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
): VideoController {
    // Read during composition so the controller gets this composition's Context; a different
    // Context is a remember key too.
    val context = LocalContext.current
    // Rebuilds the controller when any key changes, so an onPlayerState lambda that is a new
    // instance on each recomposition makes a new controller each time.
    return remember(coroutineScope, context, playable, onPlayerState) {
        VideoControllerImpl(
            context = context,
            coroutineScope = coroutineScope,
            playable = playable,
            onPlayerState = onPlayerState,
        )
    }
}
