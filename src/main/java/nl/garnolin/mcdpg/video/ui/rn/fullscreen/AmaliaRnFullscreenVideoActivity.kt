/*
 * Hosts fullscreen video playback inside a React Native screen. onCreate finds the ReactRootView
 * and listens for children being added to it. The first RnVideoView added becomes the controlled
 * video: it gets the player key and media source, is told to play and is switched into fullscreen.
 * Back press records whether the pooled player was playing, so onDestroy can resume it for some
 * startup modes. onDestroy also removes the activity's state listener from that player.
 */
package nl.garnolin.mcdpg.video.ui.rn.fullscreen

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactRootView
import nl.garnolin.mcdpg.video.ui.rn.video.RnVideoView
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.core.ext.findViewsBySelector
import nl.garnolin.mcdpg.amalia.core.ext.forceLayoutChildren
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy as PlayerManagerPool
import nl.garnolin.mcdpg.amalia.video.ui.view.combined.ControlledVideoView
import nl.garnolin.mcdpg.amalia.video.ui.view.fullscreen.IAmaliaFullscreenActivityImpl
import nl.garnolin.mcdpg.video.ui.rn.R

class AmaliaRnFullscreenVideoActivity : ReactActivity(), IAmaliaFullscreenActivityImpl {

    /**
     * Set only in onBackPressed from the pooled player's state and read in onDestroy to decide
     * whether to resume playback.
     */
    private var wasPlaying: Boolean = false
    /**
     * Ensures only the first RnVideoView added is set up; it is never reset, so later video views
     * are ignored for the activity's lifetime.
     */
    private var controlledVideoAttached: Boolean = false
    override var controlledVideoView: ControlledVideoView? = null
        private set
    override var finishOnCompleteTriggered: Boolean = false
    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    override fun getMainComponentName(): String {
        return "RNMCDPGFullscreenActivity"
    }

    /**
     * Returns the instance of the [ReactActivityDelegate]. The launch options
     * are read from the bundle stored in the intent extras under the param map key.
     */
    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return object: ReactActivityDelegate(this, mainComponentName) {
            override fun getLaunchOptions(): Bundle? {
                // Launch options are the bundle stored under paramMapKey; with no extras or no
                // bundle under that key, null is returned.
                return intent.extras?.getBundle(getParamMapKey())
            }
        }
    }

    private val hierarchyChangeListener = object: ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View?, child: View?) {
            // Only direct children of the root view are reported, because the listener is set on
            // the root view alone.
            when(child) {
                is RnVideoView -> {
                    if (!controlledVideoAttached) {
                        this@AmaliaRnFullscreenVideoActivity.controlledVideoView = child
                        controlledVideoAttached = true
                        setupFullscreenVideo(child)
                    }
                }
            }
        }

        override fun onChildViewRemoved(parent: View?, child: View?) {

        }
    }

    private var reactRootView: ReactRootView? = null

    override val isRn: Boolean
        get() = true

    override val isNative: Boolean
        get() = false

    override fun intent(): Intent {
        return intent
    }

    override fun activity(): Activity {
        return this
    }

    private fun setupFullscreenVideo(rnVideoView: RnVideoView) {
        // If either the media source or the player key is missing, the activity finishes instead
        // of showing a player.
        mediaSource?.let { mediaSource ->
            playerKey?.let {  playerKey ->
                rnVideoView.setPendingPlayerKey(playerKey)
                rnVideoView.setPendingSource(mediaSource)
                // Passes the state machine's current video format to the view once, at setup time.
                rnVideoView.onVideoFormatChanged(rnVideoView.playerManager.stateMachine.videoFormat)
                // The activity registers itself as a listener here; onDestroy removes it from the
                // pooled player looked up by the same key.
                rnVideoView.playerManager.addStateListener(this@AmaliaRnFullscreenVideoActivity)
                // play is issued right away below and once more after 150 ms through the view's
                // message queue.
                rnVideoView.postDelayed({
                    rnVideoView.playerManager.play()
                }, 150)
                rnVideoView.playerManager.play()
                // Only the third padding value is non-zero, and it is set to the navigation bar
                // height.
                rnVideoView.setControlsPadding(0,0, getNavigationBarHeight(),0)
                rnVideoView.playerManager.stateMachine.updateFullscreen(true)
                onControlledVideoReady(rnVideoView)

                // Without a root view the fullscreen activity is closed
                reactRootView?.let { rootView ->
                    rootView.forceLayoutChildren()
                }
            } ?: finish()
        } ?: finish()
    }

    fun isControlledVideoAttached(): Boolean {
        return controlledVideoAttached
    }

    override fun onBackPressed() {
        // Captured before the fullscreen back handling runs, so onDestroy knows whether the player
        // was playing when the user left.
        wasPlaying = PlayerManagerPool.getPlayer(this, playerKey ?: "").contentState.isPlaying
        onBackPressedFullscreenActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreateFullscreenActivity(savedInstanceState)
        // Only the first ReactRootView found is used; if none is found, no hierarchy listener is
        // set and setupFullscreenVideo never runs.
        this.findViewsBySelector { it is ReactRootView }.firstOrNull()?.let { view ->
            reactRootView = view as ReactRootView?
            reactRootView?.setBackgroundColor(AmaliaSdk.getColor(R.color.black))
            reactRootView?.setOnHierarchyChangeListener(hierarchyChangeListener)
        }
    }

    private fun getNavigationBarHeight(): Int {
        val resources: Resources = this.resources
        // getIdentifier returns 0 when no such platform dimension exists, and in that case the
        // height used is 0.
        val resourceId: Int = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId)
        }
        return 0
    }

    override fun onDestroy() {
        fun playIfWasPlaying() {
            if (wasPlaying) {
                PlayerManagerPool.getPlayer(this, playerKey ?: "").play()
            }
        }

        // Passing zero for both animation resources disables the transition animation.
        overridePendingTransition(0,0)
        super.onDestroy()
        // Playback resumes only when the activity was started from picture-in-picture or the
        // controls and the player was playing at back press.
        if (startupMode == "STARTUP_MODE_FROM_PIP" ||
            startupMode == "STARTUP_MODE_FROM_CONTROLS"
        ) {
            playIfWasPlaying()
        }
        PlayerManagerPool.getPlayer(this, playerKey ?: "").removeStateListener(this)
        onDestroyFullscreenActivity()
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0,0)
    }

    override fun onResume() {
        super.onResume()
        onResumeFullscreenActivity()
    }

    companion object {
        /**
         * Callers must put the launch-options bundle in the intent extras under this key for
         * createReactActivityDelegate to find it.
         */
        private val paramMapKey = "param_map"
        fun getParamMapKey() = paramMapKey
    }
}
