/*
 * Draws the ad controls for the embedded player as a view that listens to one player manager,
 * found by playerKey, once bindWith or the source setter registers it. Content state updates
 * decide whether the controls root and the fullscreen and play/pause buttons show, ad state
 * updates set the mute and play/pause icons and listeners, and UI state updates set the fullscreen
 * icon. Button clicks first report to the state machine's tracking receiver, then act on the ad
 * player manager or the player manager. Going to the background pauses the ad, and coming back
 * resumes it only after a background switch or an ad click.
 */
package nl.garnolin.mcdpg.amalia.ads.skin

import android.content.Context
import android.util.AttributeSet
import nl.garnolin.mcdpg.databinding.AdSkinEmbedBinding
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.FriendlyObstruction
import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import nl.garnolin.mcdpg.R
import nl.garnolin.mcdpg.amalia.ads.AdPlayerManager
import nl.garnolin.mcdpg.amalia.ads.view.AdStatefulBindingContainer
import nl.garnolin.mcdpg.amalia.core.core.AmaliaRouter
import nl.garnolin.mcdpg.amalia.core.core.model.AnalyticsEvent
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.ext.forceLayoutChildren
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.player.state.UIState

/**
 * Class used to show ad UI for the embedded player usecase.
 */
class EmbedUsecaseAdSkin : AdSkin, AdStatefulBindingContainer<AdSkinEmbedBinding> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Set by onAppEnteredBackground and by a CLICKED ad event; onAppEnteredForeground resumes
     * playback only when either is true, then clears both.
     */
    var enteredBackground = false
    var clickedReadMore = false
    /**
     * Tracks the last value applied to controlsRoot; it starts false, so the first show() is not
     * skipped by toggleVisibility's early return.
     */
    var isVisible = false

    private fun setupClickListeners(state: AdState) {
    }

    /**
     * playerKey is set first because the playerManager getter looks the manager up by that key;
     * removing before adding keeps a repeated bindWith from registering this listener twice.
     */
    override fun bindWith(playerManager: PlayerManagerLegacy) {
        this.playerKey = playerManager.key
        this.playerManager?.removeStateListener(this)
        this.playerManager?.addStateListener(this)
    }

    /**
     * Toggle ad control visibility based on metadata for this ad
     */
    private fun handleButtonVisibility(state: ContentState) {
        // no ad, no controls
        if (state.adState is AdState.Ready) {
            // the ad is playing, show the controls
            if (state.adState.isPlaying) {
                // A Ready ad that is paused leaves the controls as they were; only a state without
                // a Ready ad hides them.
                show()
            }
        } else {
            // There's no ad playing, don't show controls
            hide()
        }

        // Only an explicit false hides the toggle; a null media source or null controlOptions
        // keeps it visible. The forced layout lets the remaining children take up the freed space.
        if (state.mediaSource?.controlOptions?.fullscreenEnabled == false) {
            B.fullscreenToggle.visibility = GONE
            this.forceLayoutChildren()
        } else {
            B.fullscreenToggle.visibility = VISIBLE
        }

        if (state.mediaSource?.controlOptions?.playPauseEnabled == false) {
            B.playPauseToggle.visibility = GONE
            this.forceLayoutChildren()
        } else {
            B.playPauseToggle.visibility = VISIBLE
        }
    }

    /**
     * Update the icons of the ad controls for fullscreen state
     */
    private fun handleFullscreenState(state: UIState) {
        // Runs on every UI state update, so the icon always follows the latest fullscreen flag.
        B.fullscreenToggle.setImageResource(
            if (state.isFullscreen) {
                R.drawable.mcdpg_ic_ad_fullscreen_exit
            } else {
                R.drawable.mcdpg_ic_ad_fullscreen_enter
            }
        )

        // The listener is replaced on each update and captures that state, so the click requests
        // the opposite of it. The route is then chosen from isFullscreen, which reads the state
        // machine again instead of the captured value.
        B.fullscreenToggle.setOnClickListener {
            setFullscreen(!state.isFullscreen)

            if (isFullscreen) {
                AmaliaRouter.requestFullscreen(playerKey)
            } else {
                AmaliaRouter.onBackPressed()
            }
        }
    }

    /**
     * Update the icons of the ad controls for mute state
     */
    private fun updateMuteState(state: AdState) {
        // Called on each ad state update, so the icon and listener always reflect the newest mute
        // flag.
        B.muteToggle.setImageResource(
            if (state.isMuted) {
                R.drawable.mcdpg_ic_ad_volume_off
            } else {
                R.drawable.mcdpg_ic_ad_volume_on
            }
        )

        // The click uses the captured AdState, for example isMuted true reports onUnmuteAdClicked
        // and then calls setMuted(false).
        B.muteToggle.setOnClickListener {
            if (state.isMuted) {
                playerManager
                    ?.stateMachine
                    ?.trackingReceiver
                    ?.onUnmuteAdClicked()
            } else {
                playerManager
                    ?.stateMachine
                    ?.trackingReceiver
                    ?.onMuteAdClicked()
            }

            playerManager?.setMuted(!state.isMuted)
        }
    }

    /**
     * Update the icons of the ad controls for play/pause
     */
    private fun updatePlayPauseState(state: AdState) {
        B.playPauseToggle.setImageResource(
            if (state.isPlaying) {
                R.drawable.mcdpg_ic_ad_pause
            } else {
                R.drawable.mcdpg_ic_ad_play
            }
        )

        // Same pattern as mute: a playing ad reports a pause and pauses, and a paused ad reports a
        // play and calls maybePlay.
        B.playPauseToggle.setOnClickListener {
            if (state.isPlaying) {
                playerManager
                    ?.stateMachine
                    ?.trackingReceiver
                    ?.onPauseAdClicked()

                adPlayerManager?.pause()
            } else {
                playerManager
                    ?.stateMachine
                    ?.trackingReceiver
                    ?.onPlayAdClicked()

                adPlayerManager?.maybePlay()
            }
        }
    }

    override fun layout(): Int = R.layout.mcdpg_ad_skin_embed

    override fun onAdStateChanged(adState: AdState) {
        updatePlayPauseState(adState)
        updateMuteState(adState)

        // The event arrives as a string, so it is compared with the string form of the CLICKED
        // enum value.
        if (adState.adEvent == AdEvent.AdEventType.CLICKED.toString()) {
            clickedReadMore = true
        }
    }

    override fun onAdProgressChanged(progress: Progress) {
        // no-op
    }

    override fun onAnalyticsEvent(event: AnalyticsEvent) {
        // no-op
    }

    override fun onError(amaliaException: AmaliaException) {
        // no-op
    }

    /**
     * The flag set here lets onAppEnteredForeground tell a return from the background apart from
     * other foreground calls.
     */
    override fun onAppEnteredBackground() {
        enteredBackground = true
        adPlayerManager?.pause()
    }

    override fun onAppEnteredForeground() {
        // Example: with enteredBackground true and clickedReadMore false, both flags reset and
        // maybePlay runs once; with both false nothing happens.
        if (enteredBackground || clickedReadMore) {
            enteredBackground = false
            clickedReadMore = false
            adPlayerManager?.maybePlay()
        }
    }

    override fun onStateChanged(state: ContentState) {
        handleButtonVisibility(state)
    }

    override fun onProgressChanged(progress: Progress) {
        // no-op
    }

    override fun onUiStateChanged(uiState: UIState) {
        handleFullscreenState(uiState)
    }

    /**
     * Stays empty until the factory or bindWith assigns the manager's key.
     */
    override var playerKey: String = ""
    /**
     * Null whenever the resolved player manager has no ad player manager, so every call through it
     * is skipped in that case.
     */
    val adPlayerManager: AdPlayerManager?
        get() = playerManager?.adPlayerManager
    val isFullscreen: Boolean
        get() {
            // Comparing with true turns a missing state machine, state or UI state into false.
            return playerManager?.stateMachine?.state?.ui?.isFullscreen == true
        }

    /**
     * The AmaliaMediaSource associated with the current playback
     */
    var source: AmaliaMediaSource? = null
        set(value) {
            // Besides storing the value, this registers the skin as a listener and replays the
            // current content state, so button visibility is correct before the next state change
            // arrives.
            field = value
            playerManager.let { manager ->
                manager.addStateListener(this)
                onStateChanged(state = manager.contentState)
            }
        }

    fun setFullscreen(value: Boolean) {
        playerManager.setFullscreen(value)
    }

    fun hide() {
        toggleVisibility(visible = false)
    }

    fun show() {
        toggleVisibility(visible = true)
    }

    /**
     * Called with no argument, it flips the current visibility. INVISIBLE keeps the controls'
     * layout space, unlike the GONE used for single buttons.
     */
    fun toggleVisibility(visible: Boolean = !isVisible) {
        if (isVisible == visible) return
        isVisible = visible

        B.controlsRoot.visibility = if (visible) VISIBLE else INVISIBLE
    }

    /**
     * Reports the three toggles and their container to the IMA SDK as video controls, so these
     * overlay views are recognised as player UI covering the ad.
     */
    override fun provideFriendlyObstructions(): ArrayList<FriendlyObstruction> {
        val friendlyObstructions = ArrayList<FriendlyObstruction>()

        // report the play/pause toggle view
        B.playPauseToggle.also { view ->
            friendlyObstructions.add(
                ImaSdkFactory
                    .getInstance()
                    .createFriendlyObstruction(
                        view,
                        FriendlyObstructionPurpose.VIDEO_CONTROLS,
                        "This is the players playback toggle button"
                    )
            )
        }

        // report the fullscreen toggle view
        B.fullscreenToggle.also { view ->
            friendlyObstructions.add(
                ImaSdkFactory
                    .getInstance()
                    .createFriendlyObstruction(
                        view,
                        FriendlyObstructionPurpose.VIDEO_CONTROLS,
                        "This is the players fullscreen toggle button"
                    )
            )
        }

        // report the mute toggle view
        B.muteToggle.also { view ->
            friendlyObstructions.add(
                ImaSdkFactory
                    .getInstance()
                    .createFriendlyObstruction(
                        view,
                        FriendlyObstructionPurpose.VIDEO_CONTROLS,
                        "This is the players mute toggle button"
                    )
            )
        }

        // report the controls root parent view
        B.controlsRoot.also { view ->
            friendlyObstructions.add(
                ImaSdkFactory
                    .getInstance()
                    .createFriendlyObstruction(
                        view,
                        FriendlyObstructionPurpose.VIDEO_CONTROLS,
                        "This is the players ad controls container"
                    )
            )
        }

        // The list always holds four entries, in the order play/pause, fullscreen, mute, controls
        // root.
        return friendlyObstructions
    }
}
