/*
 * Drives the controls drawn over a playing ad: play/pause, mute, fullscreen and minify buttons
 * inside one container. State comes in through listener callbacks. Ad state redraws the play/pause
 * and mute icons and rebinds their click handlers. Content state decides whether the container is
 * shown, which buttons the media source's control options hide, and whether minify is shown. UI
 * state swaps the fullscreen icon. Play/pause and mute taps report to the tracking receiver before
 * acting on the player. Going to the background pauses the ad, and coming back resumes it. The
 * buttons and container are also handed to the IMA SDK as friendly obstructions.
 */
package nl.garnolin.mcdpg.amalia.ads.skin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import nl.garnolin.mcdpg.databinding.AdSkinVideoV2Binding
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.FriendlyObstruction
import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import nl.garnolin.mcdpg.R
import nl.garnolin.mcdpg.amalia.ads.AdPlayerManager
import nl.garnolin.mcdpg.amalia.ads.view.AdStatefulBindingContainer
import nl.garnolin.mcdpg.amalia.core.core.AmaliaRouter
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.ext.forceLayoutChildren
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import nl.garnolin.mcdpg.amalia.core.ui.ControlsClickListener

class OverlayUsecaseAdSkin : AdStatefulBindingContainer<AdSkinVideoV2Binding>, AdSkin {

    override var playerKey: String = ""

    /**
     * Remember whether the user clicked the read more button.
     * Once the app comes back to the foreground we resume ad playback with [AdPlayerManager.maybePlay].
     */
    var clickedReadMore: Boolean = false

    /**
     * Set only by onAppEnteredBackground and cleared together with clickedReadMore in
     * onAppEnteredForeground, so each return to the foreground resumes at most once per pause.
     */
    var enteredBackground = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Tracks the container visibility as last set through toggleVisibility. It starts false, so a
     * hide() before any show() returns early and leaves the container as the layout inflated it.
     */
    var isVisible: Boolean = false

    override fun layout(): Int {
        return R.layout.mcdpg_ad_skin_video_v2
    }

    /**
     * The remove-then-add pair runs against the inherited playerManager, so calling bindWith again
     * does not register this skin twice on that manager.
     */
    override fun bindWith(playerManager: PlayerManagerLegacy) {
        this.playerKey = playerManager.key
        this.playerManager?.removeStateListener(this)
        this.playerManager?.addStateListener(this)
    }

    /**
     * This function handles all the side effects and actions that we should take when a new [AdState] has been received.
     */
    override fun onAdStateChanged(adState: AdState) {
        updatePlayPauseState(adState)
        updateMuteState(adState)

        // The event type is compared by its string form. A CLICKED event marks a tap-through,
        // which onAppEnteredForeground later treats as a reason to resume.
        if (adState.adEvent == AdEvent.AdEventType.CLICKED.toString()) {
            clickedReadMore = true
        }
    }

    override fun onAppEnteredForeground() {
        // Either flag is enough, and both are cleared before maybePlay. Example: a tap sets
        // clickedReadMore, the app backgrounds and pauses, then foreground clears both and calls
        // maybePlay once. A later foreground with neither flag set does nothing.
        if (enteredBackground || clickedReadMore) {
            enteredBackground = false
            clickedReadMore = false
            adPlayerManager?.maybePlay()
        }
    }

    override fun onAppEnteredBackground() {
        enteredBackground = true
        adPlayerManager?.pause()
    }

    override fun onStateChanged(state: ContentState) {
        handleButtonVisibility(state)
        updateToggleMinifiedState(state)
    }

    override fun onUiStateChanged(uiState: UIState) {
        handleFullscreenState(uiState)
    }

    fun isFullscreen(): Boolean {
        return playerManager?.stateMachine?.state?.ui?.isFullscreen ?: false
    }

    fun setFullscreen(value: Boolean) {
        playerManager?.setFullscreen(value)
    }

    private fun handleFullscreenState(state: UIState) {
        B.fullscreenButton.setImageResource(
            if (state.isFullscreen) R.drawable.mcdpg_ic_ad_fullscreen_exit else R.drawable.mcdpg_ic_ad_fullscreen_enter,
        )
        // The listener captures this UIState, so a tap flips relative to the last fullscreen value
        // received rather than the live one.
        B.fullscreenButton.setOnClickListener {
            setFullscreen(!(state.isFullscreen))
            // This re-reads the live state machine after setFullscreen, so the route request or
            // back navigation follows the state that setFullscreen actually produced.
            if (isFullscreen()) {
                AmaliaRouter.requestFullscreen(playerKey)
            } else {
                AmaliaRouter.onBackPressed()
            }
        }
    }

    /**
     * The container is shown only for a Ready ad that is playing. A Ready but paused ad leaves
     * visibility unchanged, and every other ad state hides it.
     */
    private fun handleButtonVisibility(state: ContentState) {
        val adState = state.adState
        if (adState is AdState.Ready) {
            if (adState.isPlaying) {
                show()
            }
        } else {
            hide()
        }

        val controlOptions = state.mediaSource?.controlOptions

        // TODO: c'mon use setVisibility(bool) control.
        if (controlOptions?.fullscreenEnabled == false) {
            // Only an explicit false hides a button; null control options or a null flag keep it
            // visible. forceLayoutChildren runs after a button goes GONE so the remaining buttons
            // are laid out again.
            B.fullscreenButton.visibility = View.GONE
            forceLayoutChildren()
        } else {
            B.fullscreenButton.visibility = View.VISIBLE
        }
        if (controlOptions?.playPauseEnabled == false) {
            B.playPauseButton.visibility = View.GONE
            forceLayoutChildren()
        } else {
            B.playPauseButton.visibility = View.VISIBLE
        }
    }

    /**
     * The ad player of the current player manager, if any.
     */
    val adPlayerManager: AdPlayerManager?
        get() = playerManager?.adPlayerManager

    /**
     * Setting the source starts listening for [AdState] and [ContentState] changes.
     */
    var source: AmaliaMediaSource? = null
        set(value) {
            field = value
            // This registers the listener with the current playerManager and replays its present
            // content state at once, so visibility and buttons match without waiting for the next
            // change. The assigned value is not read here.
            playerManager?.let {
                it.addStateListener(this)
                onStateChanged(it.contentState)
            }
        }

    private fun updatePlayPauseState(state: AdState) {
        B.playPauseButton.setImageResource(
            if (state.isPlaying) R.drawable.mcdpg_ic_ad_pause else R.drawable.mcdpg_ic_ad_play,
        )
        // The handler captures this AdState and is replaced on every update, so a tap acts on the
        // isPlaying value of the most recent state.
        B.playPauseButton.setOnClickListener {
            if (state.isPlaying) {
                playerManager?.stateMachine?.trackingReceiver?.onPauseAdClicked()
                adPlayerManager?.pause()
            } else {
                playerManager?.stateMachine?.trackingReceiver?.onPlayAdClicked()
                adPlayerManager?.maybePlay()
            }
        }
    }

    private fun setupClickListeners(state: AdState) {
    }

    private fun updateMuteState(state: AdState) {
        B.muteButton.setImageResource(
            if (state.isMuted) R.drawable.mcdpg_ic_ad_volume_off else R.drawable.mcdpg_ic_ad_volume_on,
        )
        B.muteButton.setOnClickListener {
            if (state.isMuted) {
                playerManager?.stateMachine?.trackingReceiver?.onUnmuteAdClicked()
            } else {
                playerManager?.stateMachine?.trackingReceiver?.onMuteAdClicked()
            }
            // Mute flips relative to the captured isMuted, and the matching tracking call fires
            // first.
            playerManager?.setMuted(!state.isMuted)
        }
    }

    private fun updateToggleMinifiedState(state: ContentState) {
        // Minify is hidden in fullscreen and visible otherwise. Its tap is forwarded as
        // CONTROL_MINIFY through notifyControlClicked.
        if (state.ui.isFullscreen) {
            B.minifyButton.visibility = View.GONE
        } else {
            B.minifyButton.visibility = View.VISIBLE
        }
        B.minifyButton.setOnClickListener {
            notifyControlClicked(ControlsClickListener.CONTROL_MINIFY)
        }
    }

    fun show() {
        toggleVisibility(true)
    }

    fun hide() {
        toggleVisibility(false)
    }

    /**
     * With no argument, the default flips the current value. For example, isVisible false becomes
     * true and the container is set to VISIBLE. Hiding uses INVISIBLE rather than GONE, so the
     * container keeps its space in the layout.
     */
    fun toggleVisibility(isVisible: Boolean = !this.isVisible) {
        if (this.isVisible == isVisible) {
            // Nothing to do when the requested visibility equals the current one.
            return
        }
        this.isVisible = isVisible
        B.adControlsContainer.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun onError(amaliaException: AmaliaException) {
        // No-op: errors are ignored here.
    }

    /**
     * A fresh list is built on each call, holding five obstructions: the three toggle buttons, the
     * ad controls container and the minify button. All five are marked VIDEO_CONTROLS, and each
     * description string is passed to the SDK with its view.
     */
    override fun provideFriendlyObstructions(): ArrayList<FriendlyObstruction> {
        val friendlyObstructionList: ArrayList<FriendlyObstruction> = ArrayList()
        val imaSdkFactoryInstance = ImaSdkFactory.getInstance()
        val toggleVideoVisibility: FriendlyObstruction = imaSdkFactoryInstance.createFriendlyObstruction(
            B.playPauseButton, FriendlyObstructionPurpose.VIDEO_CONTROLS, "This is the players playback toggle button",
        )
        friendlyObstructionList.add(toggleVideoVisibility)
        val toggleVideoFullscreen: FriendlyObstruction = imaSdkFactoryInstance.createFriendlyObstruction(
            B.fullscreenButton,
            FriendlyObstructionPurpose.VIDEO_CONTROLS,
            "This is the players fullscreen toggle button",
        )
        friendlyObstructionList.add(toggleVideoFullscreen)
        val toggleVideoMute: FriendlyObstruction = imaSdkFactoryInstance.createFriendlyObstruction(
            B.muteButton,
            FriendlyObstructionPurpose.VIDEO_CONTROLS,
            "This is the players mute toggle button",
        )
        friendlyObstructionList.add(toggleVideoMute)

        val toVisible: FriendlyObstruction = imaSdkFactoryInstance.createFriendlyObstruction(
            B.adControlsContainer,
            FriendlyObstructionPurpose.VIDEO_CONTROLS,
            "This is the players ad controls container",
        )
        friendlyObstructionList.add(toVisible)

        val toMinify: FriendlyObstruction = imaSdkFactoryInstance.createFriendlyObstruction(
            B.minifyButton,
            FriendlyObstructionPurpose.VIDEO_CONTROLS,
            "This is the players minify button",
        )
        friendlyObstructionList.add(toMinify)

        return friendlyObstructionList
    }
}
