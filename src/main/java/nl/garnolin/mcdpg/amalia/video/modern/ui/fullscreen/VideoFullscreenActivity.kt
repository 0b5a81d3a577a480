/*
 * Shows a playable in a fullscreen Compose player, with system UI hidden and orientation locked to
 * landscape, and hands the player's controls state back to the caller as an activity result.
 * Callers build the launch intent with newIntent, which stores the playable and the starting
 * controls state as extras that the args delegates read back. onCreate hides the system UI,
 * registers the orientation locker on the lifecycle, then composes the theme, skin, video
 * controller, fullscreen controller and view. Normal closing goes through onCloseFullscreen, which
 * sets RESULT_OK with a VideoFullscreenResult and finishes.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.fullscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.util.platform.arguments.args
import nl.garnolin.mcdpg.amalia.util.platform.orientation.OrientationLocker
import nl.garnolin.mcdpg.amalia.util.platform.systemui.SystemUiVisibilityManager
import nl.garnolin.mcdpg.amalia.video.modern.ui.AmaliaVideoModernUiModule
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.skin.VideoPlayerSkinProvider
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.VideoThemeProvider
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.VideoPlayerView
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller.rememberVideoController
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller.rememberVideoFullscreenController
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.VideoPlayerControlsState
import org.koin.android.ext.android.inject

/**
 * An Activity which represents the full-screen video.
 */
internal class VideoFullscreenActivity :
    AppCompatActivity(),
    AmaliaKoinComponent {
    private val module: AmaliaVideoModernUiModule by inject()
    private val systemUiManager: SystemUiVisibilityManager by inject()
    /**
     * Resolved under ARG_PLAYABLE, the same key newIntent writes the playable under, so the two
     * keys must stay in step.
     */
    private val playable: AmaliaVideoPlayable by args(ARG_PLAYABLE)
    /**
     * Only the state the view starts with; the state returned on exit comes from the controller,
     * not from this field.
     */
    private val controlsState: VideoPlayerControlsState by args(ARG_CONTROLS_STATE)
    private val lockerFactory: OrientationLocker.Factory = OrientationLocker.Factory()

    private fun onCloseFullscreen(controlsState: VideoPlayerControlsState) {
        val result = VideoFullscreenResult(controlsState)
        // The caller has to read the VideoFullscreenResult under this exact string key.
        setResult(RESULT_OK, Intent().putExtra("EXTRA_FULLSCREEN_RESULT", result))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        systemUiManager.hide(this)
        setupOrientationLocker()
        setContent {
            VideoThemeProvider(module.theme) {
                VideoPlayerSkinProvider(playable) {
                    val controller = rememberVideoController(
                        playable = playable,
                        onPlayerState = { state: AmaliaVideoPlayerState ->
                            val playbackState = state.playbackState
                            if (playbackState is AmaliaVideoPlayerPlaybackState.Content.Completed ||
                                playbackState is AmaliaVideoPlayerPlaybackState.Inactive.Released
                            ) {
                                // When playback completes or the player is released, the result
                                // carries Hidden rather than the controller's live state, so the
                                // caller gets controls hidden after the video ends.
                                onCloseFullscreen(VideoPlayerControlsState.Hidden)
                            }
                        },
                    )
                    val fullscreenController =
                        rememberVideoFullscreenController(
                            playable = playable,
                            onExit = { onCloseFullscreen(controller.controlsState) },
                        )
                    // The view takes its starting controls from the intent, while exits report the
                    // controller's state, so input and result can differ.
                    VideoPlayerView(
                        controlsState = controlsState,
                        fullscreenController = fullscreenController,
                        videoController = controller,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }
    }

    /**
     * The locker follows the activity lifecycle. If the device is turned to portrait, finish runs
     * without setResult, so the caller receives RESULT_CANCELED and no controls state.
     */
    private fun setupOrientationLocker() {
        // Registered in onCreate, before any content runs; an orientation change away from
        // landscape calls finish directly and bypasses onCloseFullscreen.
        lifecycle.addObserver(
            lockerFactory.create(
                activity = this,
                lockOrientation = OrientationLocker.LockOrientation.Landscape,
                onUnlockOrientationChange = ::finish,
            ),
        )
    }

    companion object {
        private const val ARG_PLAYABLE = "playable"
        private const val ARG_CONTROLS_STATE = "controlsState"

        /**
         * Writes both extras under the keys the args delegates read; a launch without them gives
         * the delegates nothing to resolve.
         */
        fun newIntent(
            context: Context,
            playable: AmaliaVideoPlayable,
            controlsState: VideoPlayerControlsState,
        ): Intent =
            Intent(context, VideoFullscreenActivity::class.java).apply {
                putExtra(
                    ARG_PLAYABLE,
                    playable,
                )
                putExtra(ARG_CONTROLS_STATE, controlsState)
            }
    }
}
