/*
 * Gives an Activity default full-screen behaviour. It reads the media source, player key and
 * startup mode from the launching intent, keeps the screen on in sensor landscape with system UI
 * hidden, and shows or hides the player skin as system UI visibility changes. As a state-machine
 * listener, it leaves the screen once content completes, and finishOnCompleteTriggered makes that
 * happen only once per instance. On destroy, the startup mode decides whether a pending container
 * is rebound or the active pooled player is released, and the router's pending container is then
 * always cleared. Implementers supply activity() and intent() and should override
 * controlledVideoView, which defaults to null.
 */
package nl.garnolin.mcdpg.amalia.video.ui.view.fullscreen

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import androidx.core.view.isVisible
import nl.garnolin.mcdpg.amalia.core.core.AmaliaRouter
import nl.garnolin.mcdpg.amalia.core.core.helper.SystemUiHelper
import nl.garnolin.mcdpg.amalia.core.core.model.AnalyticsEvent
import nl.garnolin.mcdpg.amalia.core.core.model.Control
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.helper.OrientationHelper
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource as MediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy as PlayerManagerPool
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import nl.garnolin.mcdpg.amalia.core.ui.IAmaliaFullscreenActivity
import nl.garnolin.mcdpg.amalia.player.state.VideoFormat
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgContentControlsSkinDefaultBinding
import nl.garnolin.mcdpg.amalia.video.ui.view.combined.ControlledVideoView
import nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins.EmbedUsecasePlayerSkin

interface IAmaliaFullscreenActivityImpl :
    IAmaliaFullscreenActivity,
    SystemUiHelper.OnVisibilityChangeListener,
    StateMachine.StateListener {

    /**
     * Set on the first Completed state and reset in onCreateFullscreenActivity, so each new
     * activity instance can finish on completion once.
     */
    var finishOnCompleteTriggered: Boolean
    val isNative: Boolean
    val isRn: Boolean

    fun activity(): Activity

    fun intent(): Intent

    fun onCreateFullscreenActivity(savedInstanceState: Bundle?) {
        activity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        finishOnCompleteTriggered = false
        uiHelper.hide()
        OrientationHelper.setOrientation(activity(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
    }

    fun onResumeFullscreenActivity() {}

    fun onDestroyFullscreenActivity() {
        // A null or unknown startup mode matches no branch, so nothing is rebound or released;
        // only the clearing below runs.
        when (startupMode) {
            "STARTUP_MODE_FROM_CONTROLS" -> {
                AmaliaRouter.pendingVideoViewContainer?.bind()
            }
            "STARTUP_MODE_FROM_PLAYLIST_EMBED" -> {
                PlayerManagerPool.activePlayer?.release()
            }
            "STARTUP_MODE_FROM_PIP" -> {
                AmaliaRouter.pendingVideoViewContainer?.bind()
            }
        }

        // Runs whatever the mode, so the router no longer holds the container after this screen is
        // destroyed.
        AmaliaRouter.pendingVideoViewContainer = null
    }

    // A new helper is created on every access
    val uiHelper: SystemUiHelper
        get() =
            SystemUiHelper(activity(), 3, 2, this)

    /**
     * `as? MediaSource` yields null both when the extra is absent and when it has another type.
     */
    val mediaSource: MediaSource?
        get() = activity().intent.getSerializableExtra("ARG_MEDIASOURCE") as? MediaSource

    val playerKey: String?
        get() = activity().intent.getStringExtra("ARG_PLAYER_KEY")

    val startupMode: String?
        get() = activity().intent.getStringExtra("ARG_STARTUP_MODE")

    /**
     * Hides the controls and switches fullscreen off in the state machine before finishing. With
     * the default null controlledVideoView, only finish() has an effect.
     */
    fun onBackPressedFullscreenActivity() {
        controlledVideoView?.controls?.isVisible = false
        controlledVideoView?.playerManager?.stateMachine?.updateFullscreen(false)
        activity().finish()
    }

    /**
     * Every use of this property goes through safe calls, so without an override the skin,
     * visibility and back-press handling leave the view untouched.
     */
    val controlledVideoView: ControlledVideoView?
        get() = null

    fun onControlledVideoReady(video: ControlledVideoView) {
        // Only EmbedUsecasePlayerSkin skins are changed, and their binding B is cast to the
        // default skin binding. A scale of 1.56 enlarges play/pause by 56% on both axes.
        val skin = (video.controls.playerSkin as? EmbedUsecasePlayerSkin<*>)
        skin?.apply {
            (B as McdpgContentControlsSkinDefaultBinding).playPause.scaleX = 1.56f
            (B as McdpgContentControlsSkinDefaultBinding).playPause.scaleY = 1.56f
        }
    }

    /**
     * When the system bars appear, the skin is shown and a helper is asked to hide the system UI
     * again after 3000 ms. When the bars hide, the skin hides too.
     */
    override fun onVisibilityChange(visible: Boolean) {
        if (visible) {
            controlledVideoView?.controls?.playerSkin?.show()
            uiHelper.delayHide(3000)
        } else {
            controlledVideoView?.controls?.playerSkin?.hide()
        }
    }

    override fun onVideoFormatChanged(videoFormat: VideoFormat) { /* NO-OP */ }

    override fun onProgressChanged(progress: Progress) { /* NO-OP */ }

    override fun onError(amaliaException: AmaliaException) { /* NO-OP */ }

    override fun onUiStateChanged(uiState: UIState) { /* NO-OP */ }

    override fun onAdStateChanged(adState: AdState) { /* NO-OP */ }

    override fun onAdProgressChanged(progress: Progress) { /* NO-OP */ }

    override fun onControlClicked(control: Control) { /* NO-OP */ }

    override fun onAnalyticsEvent(event: AnalyticsEvent) { /* NO-OP */ }

    override fun onAppEnteredBackground() { /* NO-OP */ }

    override fun onAppEnteredForeground() { /* NO-OP */ }

    /**
     * Only the first Completed state acts. Clearing the pending container before onBackPressed
     * means the later rebind in onDestroyFullscreenActivity finds nothing to bind. In the
     * activity, onBackPressed then goes through onBackPressedFullscreenActivity to finish.
     */
    override fun onStateChanged(state: ContentState) {
        if (state is ContentState.Completed && !finishOnCompleteTriggered) {
            finishOnCompleteTriggered = true
            AmaliaRouter.pendingVideoViewContainer = null
            activity().onBackPressed()
        }
    }
}
