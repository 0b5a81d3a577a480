/*
 * Draws and drives an overlay of video player controls: play/pause, mute, replay, fullscreen,
 * picture-in-picture, minify, a seekbar and a live block over a dimming shader. The player manager
 * reports each content state to onStateChanged, which sets the visibility and icon of every
 * control and then rebinds all click listeners so that they capture that state. Clicks therefore
 * act on the last state delivered, not on the live player state. onProgressChanged fills the
 * seekbar and time labels unless the user is dragging. Showing the controls posts a delayed hide
 * on the main looper; the hide is cancelled during a drag and posted again on release.
 */
package nl.garnolin.mcdpg.amalia.view.controls.skins

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import nl.garnolin.mcdpg.amalia.core.core.AmaliaRouter
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.ext.forceLayoutChildren
import nl.garnolin.mcdpg.amalia.core.ext.toHHmSS
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource as MediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isLive
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import nl.garnolin.mcdpg.amalia.core.ui.ControlsClickListener
import nl.garnolin.mcdpg.amalia.playerusecase.OverlayUsecase
import nl.garnolin.mcdpg.amalia.ui.container.MCDPGStatefulBindingContainer
import nl.garnolin.mcdpg.amalia.ui.seekbar.MCDPGSeekbar
import nl.garnolin.mcdpg.amalia.ui.seekbar.OnSeekChangeListener
import nl.garnolin.mcdpg.amalia.ui.seekbar.SeekParams
import nl.garnolin.mcdpg.amalia.video.ui.R
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgContentControlsSkinVideoV2Binding
import nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins.PlayerSkin

class OverlayUsecasePlayerSkin :
    MCDPGStatefulBindingContainer<McdpgContentControlsSkinVideoV2Binding>, PlayerSkin {

    override var playerKey: String = ""
    override var type: String = TYPE

    /**
     * Handler used to auto-hide the controls.
     */
    var visibilityHandler = Handler(Looper.getMainLooper())

    /**
     * Flag to indicate if controls are currently visible
     */
    var isVisible: Boolean = false
        set(value) {
            // Every assignment is pushed to the state machine, even when the value has not
            // changed.
            field = value
            playerManager.stateMachine.updateControlsVisible(field)
        }

    /**
     * True from the start to the end of a user drag; while it is set, progress ticks are dropped
     * and the auto-hide runnable does nothing.
     */
    var isTrackingSeekbar = false

    /**
     * Shortcut to the fullscreen flag of the player state.
     */
    var isFullscreen: Boolean
        get() {
            // There is no backing field: reads come from the state machine snapshot and writes go
            // through the player manager.
            return playerManager.stateMachine.state.ui.isFullscreen
        }
        set(value) {
            playerManager.setFullscreen(value)
        }

    override var source: MediaSource? = null
        set(value) {
            field = value
            //By adding our self again on source change we make sure if the source changes the layout reloads
            playerManager.addStateListener(this)
        }

    var usecase: OverlayUsecase? = null
        set(value) {
            field = value
            // The seekbar styling does not depend on the assigned value, so assigning null also
            // restyles it.
            with(B) {

                // Configure Seekbar
                val primary = AmaliaSdk.getColor(R.color.white)
                // Both leading colour slots get opaque white and both trailing slots get the
                // white_80 colour.
                val track = AmaliaSdk.getColor(R.color.white_80)
                seekbar.setRoundedCorners(true)
                seekbar.setColors(primary, primary, track, track)

            }
        }

    var isLive: Boolean = false
        set(value) {
            // The equality guard limits updateLive to a real switch between live and on-demand;
            // for example, false then false does nothing.
            if (field == value) return
            field = value
            updateLive(isLive)
        }

    /**
     * Layout resource inflated for this skin.
     */
    override fun layout(): Int = R.layout.mcdpg_content_controls_skin_video_v2

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Container Listener
     */
    override fun onStateChanged(state: ContentState) {
        // A null media source counts as not live. This is set before the handlers run, so the
        // play/pause icon and the progress block use the new value.
        isLive = state.mediaSource?.isLive() == true

        type = TYPE


        with(B) {

            // Unmute / Mute
            handleMuteUnmuteState(state)

            // PlayPause.isVisible
            handlePlayPauseState(state)

            // Enable/disable pip button
            handlePipState(state)

            // Replay.isVisible
            handleReplayState(state)

            // Show controls when idle or completed
            handleContainerState(state)

            // Fullscreen icon and visibility
            handleFullscreenState(state)

            // Cover Liveblock / Progressblock
            handleProgressContainerState(state)

            // Enable/disable Shader
            handleShaderState(state)

            // Set visibility of minified button if needed
            handleMinifiedState(state)

            // Runs last so each listener closes over this exact state; a click after a later state
            // change still uses the state from the most recent call.
            setupClickListeners(state = state)
        }
    }

    override fun onUiStateChanged(uiState: UIState) {
        // On a UI-only change only the fullscreen listener is rebuilt; the other listeners keep
        // the ContentState they captured last.
        setupFullScreenClickListener(uiState)
    }

    /**
     * Ad progress, ad state and errors leave these controls unchanged.
     */
    override fun onAdProgressChanged(progress: Progress) {}
    override fun onAdStateChanged(adState: AdState) {}

    override fun onError(amaliaException: AmaliaException) {}

    /**
     * Called when the media progress is changed by the player.
     * @param progress The current media progress.
     */
    override fun onProgressChanged(progress: Progress) {
        // Only update the progress when not tracking
        if (isTrackingSeekbar) return
        with(B) {
            // The maximum is reset on every tick, so a change in duration (for example a growing
            // stream) rescales the seekbar.
            seekbar.max = progress.duration
            seekbar.progress = progress.position
            // The buffered value is multiplied by the duration before it goes on the secondary
            // track.
            seekbar.secondaryProgress = progress.bufferedProgress * progress.duration
            // Fully qualified because the parameter named progress shadows the progress label
            // inside this with block.
            this@OverlayUsecasePlayerSkin.B.progress.text = "${progress.position.toHHmSS()}"
            duration.text = "${progress.duration.toHHmSS()}"
            progressionSeperator.text = "/"
            // Force layout of children when running in React Native
            if (isRn) forceLayoutChildren()
        }
    }

    override fun bind() {
        // Registers this skin for state, UI and progress callbacks.
        playerManager.addStateListener(this)
    }

    /**
     * With no argument the current visibility is flipped.
     */
    fun toggleVisibility(visible: Boolean = !isVisible) {
        this.isVisible = visible
        // isInvisible keeps the container's layout space, so the views around it do not shift when
        // the controls hide.
        with(B.controlsContainer) { isInvisible = !visible }

        playerManager.stateMachine.updateControlsVisible(isVisible)

        // Remove old runnables and hide after timeout
        visibilityHandler.removeCallbacks(hide)
        if (isVisible) {
            visibilityHandler.postDelayed(hide, MCDPGConfiguration.controlsHideInterval)
        }

        // Set visible on every call whatever the argument; the next state change decides its final
        // visibility again.
        B.playPause.isVisible = true

        // Force layout of children when running in React Native
        if (visible && isRn) forceLayoutChildren()
    }

    /**
     * Hides only while playing and not dragging, so paused or idle controls stay on screen. Any
     * exception is caught so the runnable never throws on the main looper.
     */
    private val hide = Runnable {
        try {
            if (playerManager.stateMachine.state.isPlaying && !isTrackingSeekbar) hide()
        } catch (e: Exception) {

        }
    }

    /**
     * show() also posts the auto-hide, but the runnable skips hiding because these states are not
     * playing.
     */
    private fun handleContainerState(state: ContentState) {
        // Show playbuttons in idle state to play / pause
        if (state is ContentState.Idle) show()

        // Make sure controls are visible when video has completed
        if (state is ContentState.Completed) show()
    }

    private fun handleFullscreenState(state: ContentState) {
        with(B) {
            // Set fullscreen toggle icon to correct state
            fullscreen.setImageResource(if (state.ui.isFullscreen) R.drawable.mcdpg_ic_exit_fullscreen else R.drawable.mcdpg_ic_enter_fullscreen)

            // hide fullscreen toggle before playback and after completion
            val disable = (state is ContentState.Idle || state is ContentState.Fetching || state is ContentState.Completed)
            // Invisible rather than gone, so the nearby controls keep their positions.
            fullscreen.isInvisible = disable
        }
    }

    private fun handleMinifiedState(state: ContentState) {
        with(B) {
            // Hide minified toggle when player is fullscreen
            toggleMinified.isInvisible = state.ui.isFullscreen
        }
    }

    private fun handleShaderState(state: ContentState) {
        // Idle and Completed drop the dim layer; every other state dims the video behind the
        // controls.
        val showDefaultPauseState = (state is ContentState.Idle || state is ContentState.Completed)
        with(B.shader) {
            // setBackgroundResource and setBackgroundColor each replace the background, so the
            // last call wins: transparent here, black_60p in the else branch.
            if (showDefaultPauseState) {
                setBackgroundColor(AmaliaSdk.getColor(R.color.black_00))
                setBackgroundResource(R.drawable.mcdpg_drawable_null)
            } else {
                setBackgroundResource(R.drawable.mcdpg_drawable_null)
                setBackgroundColor(AmaliaSdk.getColor(R.color.black_60p)) // 0.60
            }
        }
    }

    private fun handleMuteUnmuteState(state: ContentState) {
        with(B) {
            // Set unmute icon to correct state
            toggleMute.setImageResource(if (state.isMuted) R.drawable.mcdpg_ic_mute else R.drawable.mcdpg_ic_unmute)

            // show / hide unmuteAlt
            val isIdle = state is ContentState.Idle || state is ContentState.Fetching
            // Both buttons are hidden while idle, fetching or completed.
            val isCompleted = state is ContentState.Completed

            // Hide both buttons while idle, fetching or completed
            if (isIdle || isCompleted) {
                unmuteAlt.isInvisible = true
                toggleMute.isInvisible = true
            } else {
                // isCompleted is always false in this branch, so unmuteAlt shows exactly when the
                // player is muted.
                unmuteAlt.isInvisible = isCompleted || !state.isMuted
                toggleMute.isVisible = true
            }
        }
    }

    /**
     * A change between live and on-demand swaps the live block and the progress block at once.
     */
    private fun updateLive(isLive: Boolean) {
        // Uses the state machine's current state because the isLive setter has no state passed in.
        handleProgressContainerState(playerManager.stateMachine.state)
    }

    private fun handleProgressContainerState(state: ContentState) {
        val isLive = isLive
        // Completed counts with the pre-playback states, so progress and live blocks hide after
        // playback ends as well.
        val isPreReadyState = (state is ContentState.Idle || state is ContentState.Fetching || state is ContentState.Completed)
        with(B) {
            // Example: a live stream in Ready shows only the live block, while on-demand content
            // in Completed hides all three blocks.
            if (isLive) {
                // Show liveblock
                liveContainer.isInvisible = isPreReadyState

                // hide progress container + seekbar
                progressContainer.isInvisible = true
                seekbar.isInvisible = true
            } else {
                // hide before playback and after completion, show otherwise
                progressContainer.isInvisible = isPreReadyState
                seekbar.isInvisible = isPreReadyState

                // hide liveblock
                liveContainer.isInvisible = true
            }
        }
    }

    private fun handlePlayPauseState(state: ContentState) {
        if (state is ContentState.Idle) {
            // An idle player without a media source hides the button; with a source it shows it,
            // so the first tap can start playback.
            B.playPause.isInvisible = state.mediaSource == null
        } else if (state is ContentState.Ready) {
            B.playPause.isVisible = true
        } else {
            B.playPause.isInvisible = true
        }
        // Scale is reset only outside fullscreen; in fullscreen it is left as it is.
        if (!state.ui.isFullscreen) {
            B.playPause.scaleX = 1f
            B.playPause.scaleY = 1f
        }
        // The icon shows play when not playing, stop for live streams and pause otherwise, which
        // matches the stop and pause actions bound in setupPlayPauseClickListener.
        B.playPause.setImageResource(
            if (!state.isPlaying) {
                R.drawable.mcdpg_ic_overlay_play
            } else if (isLive) {
                R.drawable.mcdpg_ic_overlay_stop
            } else {
                R.drawable.mcdpg_ic_overlay_pause
            },
        )
    }

    private fun handlePipState(state: ContentState) {
        // The button appears only when the source's control options enable PiP; a null source or
        // option counts as disabled and removes the button from layout.
        val pipEnabled = state.mediaSource?.controlOptions?.pipEnabled == true
        if (pipEnabled) {
            // While idle or fetching the button keeps its space but is hidden.
            val disable = (state is ContentState.Idle || state is ContentState.Fetching)
            B.togglePip.isInvisible = disable
        } else {
            B.togglePip.isGone = true
        }
    }

    private fun handleReplayState(state: ContentState) {
        if (state is ContentState.Completed) {
            B.replay.isVisible = true
        } else {
            // Hidden outside Completed.
            B.replay.isInvisible = true
        }
    }

    override fun show() {
        toggleVisibility(true)
    }

    override fun hide() {
        toggleVisibility(false)
    }

    /**
     * Listener for user interaction with the seekbar, registered on the seekbar in init.
     */
    val seekbarListener = object : OnSeekChangeListener {
        override fun onSeeking(seekParams: SeekParams) {
            // Only user drags update the label; programmatic changes from onProgressChanged are
            // ignored here.
            if (seekParams.fromUser) {
                with(B.progress) {
                    text = "${seekParams.progress.toHHmSS()}"
                }
                // Force layout of children when running in React Native
                if (isRn) forceLayoutChildren()
            }
        }

        override fun onStartTrackingTouch(seekBar: MCDPGSeekbar) {
            isTrackingSeekbar = true
            // Stop auto hide while user is dragging
            visibilityHandler.removeCallbacks(hide)

            // Cancelling the pending hide keeps the controls on screen however long the drag
            // lasts.
            notifyControlClicked(ControlsClickListener.CONTROL_SEEK_START)
        }

        override fun onStopTrackingTouch(seekBar: MCDPGSeekbar) {
            // Seek to the position the user released at
            playerManager.seek(seekBar.progress)
            isTrackingSeekbar = false
            // No removeCallbacks is needed here because the start of the drag already cleared the
            // pending hide.
            visibilityHandler.postDelayed(hide, MCDPGConfiguration.controlsHideInterval)

            notifyControlClicked(ControlsClickListener.CONTROL_SEEK_RELEASE)
        }
    }

    init {
        // This init comes after seekbarListener, so the listener is already assigned when it is
        // registered; moving it above would pass null.
        B.seekbar.setOnSeekChangeListener(seekbarListener)
    }

    override fun setVisibility(visible: Boolean) {
        // false maps to INVISIBLE rather than GONE, so the skin keeps its layout space.
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        super.setVisibility(visibility)
    }

    private fun setupClickListeners(state: ContentState) {
        setupPlayPauseClickListener(state)
        setupReplayClickListener(state)
        setupContainerClickListener(state)
        setupMuteUnmuteClickListener(state)
        setupFullScreenClickListener(state.ui)
        setupPipClickListener(state)
        setupToggleMinifiedClickListener(state)
    }

    private fun setupContainerClickListener(state: ContentState) {
        // Each tap toggles the controls and then acts on the captured state: Idle starts playback,
        // a paused Ready resumes, Completed replays, and Fetching or other states only toggle.
        val clickListener = View.OnClickListener {
            toggleVisibility()
            when (state) {
                is ContentState.Idle -> {
                    playerManager.play()
                    notifyControlClicked(ControlsClickListener.CONTROL_PLAY)
                }
                is ContentState.Ready -> {
                    if (!state.isPlaying) {
                        playerManager.play()
                        notifyControlClicked(ControlsClickListener.CONTROL_PLAY)
                    }
                }
                is ContentState.Completed -> {
                    playerManager.play()
                    notifyControlClicked(ControlsClickListener.CONTROL_REPLAY)
                }
                else -> {
                }
            }
        }
        with(B) {
            // The container and the hotspot share one listener, so taps on either behave the same.
            controlsContainer.setOnClickListener(clickListener)
            hotspot.setOnClickListener(clickListener)
        }
    }

    private fun setupPlayPauseClickListener(state: ContentState) {
        // Chosen from the current value of isLive at bind time; the live branch differs only in
        // calling stop instead of pause.
        if (!isLive) {
            with(B) {
                playPause.setOnClickListener {
                    // The event is reported from the captured state before acting, so PAUSE is
                    // sent when the captured state was playing.
                    notifyControlClicked(
                        if (state.isPlaying) {
                            ControlsClickListener.CONTROL_PAUSE
                        } else {
                            ControlsClickListener.CONTROL_PLAY
                        },
                    )
                    when (state) {
                        is ContentState.Ready -> {
                            if (state.isPlaying) {
                                playerManager.pause()
                            } else {
                                // Hides before resuming, so the controls clear as playback starts.
                                hide()
                                playerManager.play()
                            }
                        }
                        is ContentState.Idle -> {
                            // Starting from Idle shows the controls first, and the auto-hide then
                            // applies once playing.
                            show()
                            playerManager.play()
                        }
                        else -> {}
                    }
                }
            }
        } else {
            B.playPause.setOnClickListener {
                notifyControlClicked(
                    if (state.isPlaying) {
                        ControlsClickListener.CONTROL_PAUSE
                    } else {
                        ControlsClickListener.CONTROL_PLAY
                    },
                )
                when (state) {
                    is ContentState.Ready -> {
                        if (state.isPlaying) {
                            playerManager.stop()
                        } else {
                            hide()
                            playerManager.play()
                        }
                    }
                    is ContentState.Idle -> {
                        show()
                        playerManager.play()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun setupReplayClickListener(state: ContentState) {
        B.replay.setOnClickListener {
            notifyControlClicked(ControlsClickListener.CONTROL_REPLAY)
            // The replay event is always reported, but play is called only when the captured state
            // was Completed.
            if (state is ContentState.Completed) {
                playerManager.play()
            }
        }
    }

    private fun setupMuteUnmuteClickListener(state: ContentState) {
        B.toggleMute.setOnClickListener {
            if (state.isMuted) {
                notifyControlClicked(ControlsClickListener.CONTROL_VOLUME_ON)
            } else {
                notifyControlClicked(ControlsClickListener.CONTROL_VOLUME_OFF)
            }
            // Flips mute relative to the captured state, not the player's live value.
            playerManager.setMuted(!state.isMuted)
        }

        // Listen to unmuteAlt button if muted
        if (state.isMuted) {
            // This listener is attached only while muted; it always unmutes and shows the
            // controls.
            B.unmuteAlt.setOnClickListener {
                notifyControlClicked(ControlsClickListener.CONTROL_VOLUME_ON_ALT)
                playerManager.setMuted(false)
                show()
            }
        }
    }

    private fun setupPipClickListener(state: ContentState) {
        B.togglePip.setOnClickListener {
        }
    }

    private fun setupFullScreenClickListener(state: UIState) {
        B.fullscreen.setOnClickListener {
            hide()
            // The event is chosen from the state machine's current value, while the new value
            // comes from the captured uiState.
            notifyControlClicked(if (!isFullscreen) ControlsClickListener.CONTROL_FULLSCREEN_ENTER else ControlsClickListener.CONTROL_FULLSCREEN_EXIT)
            isFullscreen = !state.isFullscreen
            // The flag is read back after setting it: entering asks the router for fullscreen by
            // player key, and leaving goes through the router's back handling.
            if (isFullscreen) AmaliaRouter.requestFullscreen(playerManager.key)
            else AmaliaRouter.onBackPressed()
        }
    }

    private fun setupToggleMinifiedClickListener(state: ContentState) {
        // Reports the minify click only; the skin itself changes nothing.
        B.toggleMinified.setOnClickListener {
            notifyControlClicked(ControlsClickListener.CONTROL_MINIFY)
        }
    }

    companion object {
        /**
         * Value written to type at construction and on every state change.
         */
        const val TYPE = "Default"
    }
}
