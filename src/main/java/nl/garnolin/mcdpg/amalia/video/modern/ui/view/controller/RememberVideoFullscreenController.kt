/*
 * Builds the fullscreen controller for a video composable. An activity-result launcher turns the
 * fullscreen activity's result into an onExit call with the returned controls state. The
 * controller's enter action launches that activity for the playable with the current controls
 * state. The controller also receives onExit and the context, and uses the context to tell whether
 * it already runs fullscreen.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.modern.ui.fullscreen.StartFullscreenActivityForResult
import nl.garnolin.mcdpg.amalia.video.modern.ui.fullscreen.VideoFullscreenActivity
import nl.garnolin.mcdpg.amalia.video.modern.ui.fullscreen.VideoFullscreenResult
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.VideoPlayerControlsState

/**
 * Remember a [VideoFullscreenController].
 *
 * @param playable The [AmaliaVideoPlayable] holding the video information.
 * @param onExit Callback called when exiting the fullscreen activity.
 */
@Composable
public fun rememberVideoFullscreenController(
    playable: AmaliaVideoPlayable,
    onExit: (VideoPlayerControlsState) -> Unit,
): VideoFullscreenController {
    val context = LocalContext.current
    val contract = StartFullscreenActivityForResult()
    // The result callback passes on only the controls state, so controls visibility carries back
    // out of fullscreen.
    val launcher = rememberLauncherForActivityResult(contract) { result ->
        onExit(result.controlsState)
    }

    // Rebuilt only when playable or onExit changes; the enter lambda keeps the context and
    // launcher of the composition that built it.
    return remember(playable, onExit) {
        VideoFullscreenControllerImpl(
            {
                launchFullscreen(
                    context,
                    playable,
                    launcher,
                    it,
                )
            },
            onExit,
            context,
        )
    }
}

/**
 * Passes the playable and controls state to the fullscreen activity through its intent and starts
 * it via the launcher, whose result later reaches onExit.
 */
private fun launchFullscreen(
    context: Context,
    playable: AmaliaVideoPlayable,
    launcher: ManagedActivityResultLauncher<Intent, VideoFullscreenResult>,
    state: VideoPlayerControlsState,
) {
    launcher.launch(
        VideoFullscreenActivity.newIntent(
            context = context,
            playable = playable,
            controlsState = state,
        ),
    )
}
