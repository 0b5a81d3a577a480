/*
 * Hosts the full-screen video screen. onCreate inflates the layout and runs the shared setup from
 * IAmaliaFullscreenActivityImpl. It then passes the layout's video view to onControlledVideoReady,
 * which reads the media source and player key from the launching intent, attaches them and starts
 * playback. Back press, resume and destroy each call the base class first and then the matching
 * default handler in the interface.
 */
package nl.garnolin.mcdpg.amalia.video.ui.view.fullscreen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import nl.garnolin.mcdpg.amalia.video.ui.R
import nl.garnolin.mcdpg.amalia.video.ui.view.combined.ControlledVideoView

class AmaliaFullscreenActivity : AppCompatActivity(), IAmaliaFullscreenActivityImpl {

    override val isNative: Boolean
        get() = true

    override val isRn: Boolean
        get() = false

    override var finishOnCompleteTriggered: Boolean = false

    override fun activity(): Activity = this

    override fun intent(): Intent {
        return intent
    }

    /**
     * Replaces the interface's default of null, so the interface's back-press and visibility
     * handlers act on the real view; the view is looked up again on each access.
     */
    override val controlledVideoView: ControlledVideoView
        get() = findViewById(R.id.video)

    override fun onBackPressed() {
        super.onBackPressed()
        onBackPressedFullscreenActivity()
    }

    override fun onControlledVideoReady(video: ControlledVideoView) {
        with(this) {
            // If either intent extra is missing, the activity finishes before anything is
            // attached; `return finish()` returns Unit from the method.
            val mediaSource = this.mediaSource ?: return finish()
            val playerKey = this.playerKey ?: return finish()
            video.playerKey = playerKey
            video.source = mediaSource
            // Passes the state machine's current video format straight to the view instead of
            // waiting for a change event.
            video.onVideoFormatChanged(video.playerManager.stateMachine.videoFormat)
            video.postDelayed({ video.playerManager.play() }, 150)
            video.playerManager.play()
            video.playerManager.stateMachine.updateFullscreen(true)
            // Runs the interface default, which enlarges the default skin's play/pause button.
            super.onControlledVideoReady(video)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mcdpg_activity_fullscreen)
        onCreateFullscreenActivity(savedInstanceState)
        // Runs after onCreateFullscreenActivity, so the keep-screen-on flag and landscape
        // orientation are already set when playback starts.
        onControlledVideoReady(controlledVideoView)
    }

    override fun onDestroy() {
        super.onDestroy()
        onDestroyFullscreenActivity()
    }

    override fun onResume() {
        super.onResume()
        onResumeFullscreenActivity()
    }
}
