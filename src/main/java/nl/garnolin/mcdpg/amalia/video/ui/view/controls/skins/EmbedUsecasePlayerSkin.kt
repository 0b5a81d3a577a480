/*
 * Drives the inline player's default control layout from the legacy player's callbacks. Each
 * content state sets which controls show and which icons they carry, then rebuilds the click
 * listeners so they act on that state. Progress updates fill the seekbar and the time texts unless
 * the user is dragging. Showing and hiding both go through toggleVisibility, which restarts the
 * ControlsAutoHide timer. bind attaches the skin to the current playerManager and drops any
 * earlier one.
 */
package nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import nl.garnolin.mcdpg.amalia.core.core.AmaliaRouter
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.core.ext.forceLayoutChildren
import nl.garnolin.mcdpg.amalia.core.ext.toHHmSS
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import nl.garnolin.mcdpg.amalia.core.ui.ControlsClickListener
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isLive
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource as MediaSource
import nl.garnolin.mcdpg.amalia.ui.container.MCDPGStatefulBindingContainer
import nl.garnolin.mcdpg.amalia.ui.seekbar.MCDPGSeekbar
import nl.garnolin.mcdpg.amalia.ui.seekbar.OnSeekChangeListener
import nl.garnolin.mcdpg.amalia.ui.seekbar.SeekParams
import nl.garnolin.mcdpg.amalia.video.ui.R
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgContentControlsSkinDefaultBinding

/**
 * The skin of embedded (inline) videos, on the default controls layout: play/pause, replay, mute,
 * PiP and fullscreen toggles, the seekbar with position and duration, or the live block. Taps show
 * the controls, which hide again after [MCDPGConfiguration.controlsHideInterval] while playing.
 */
open class EmbedUsecasePlayerSkin<T : ViewDataBinding> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MCDPGStatefulBindingContainer<T>(context, attrs, defStyleAttr), PlayerSkin {

    override var playerKey: String = ""
    override var type: String = TYPE

    override var source: MediaSource? = null
        set(value) {
            field = value
            // Listening again on a new source makes the skin follow its states
            playerManager.addStateListener(this)
        }

    /**
     * Holds only while the inflated layout is the default skin's; a subclass that inflates another
     * layout fails here with ClassCastException on first use.
     */
    private val views: McdpgContentControlsSkinDefaultBinding
        get() = B as McdpgContentControlsSkinDefaultBinding

    /**
     * Declared above the init block so it is already set when init wires the seekbar, since Kotlin
     * runs initializers in source order.
     */
    private val autoHide = ControlsAutoHide(this)

    var isVisible: Boolean = false
        private set

    private var isLive = false

    override fun layout(): Int = R.layout.mcdpg_content_controls_skin_default

    private var boundPlayerManager: PlayerManagerLegacy? = null

    /**
     * First drops the listener from an earlier, different player, so after a key change the skin
     * follows only the current one.
     */
    override fun bind() {
        val playerManager = playerManager
        boundPlayerManager?.takeIf { it !== playerManager }?.removeStateListener(this)
        boundPlayerManager = playerManager
        playerManager.addStateListener(this)
    }

    override fun onStateChanged(state: ContentState) {
        isLive = state.mediaSource?.isLive() == true
        with(views) {
            toggleMute.setImageResource(if (state.isMuted) R.drawable.mcdpg_ic_mute else R.drawable.mcdpg_ic_unmute)
            // True in the Idle, Fetching and Completed states; it hides mute, fullscreen, the live
            // block, progress and the seekbar there.
            val beforeOrAfterPlayback = state is ContentState.Idle || state is ContentState.Fetching || state is ContentState.Completed
            toggleMute.isInvisible = beforeOrAfterPlayback
            // Shows only during playback while muted: Ready and muted shows it, while Ready
            // unmuted or Completed hides it.
            unmuteAlt.isInvisible = beforeOrAfterPlayback || !state.isMuted

            // Idle with a source shows the button so playback can start; Idle without one hides
            // it; Ready shows it; any other state hides it.
            playPause.isInvisible = when (state) {
                is ContentState.Idle -> state.mediaSource == null
                is ContentState.Ready -> false
                else -> true
            }
            // Not playing gives the play icon; while playing, live sources get stop and all others
            // pause.
            playPause.setImageResource(
                if (!state.isPlaying) R.drawable.mcdpg_ic_overlay_play
                else if (isLive) R.drawable.mcdpg_ic_overlay_stop
                else R.drawable.mcdpg_ic_overlay_pause
            )
            replay.isInvisible = state !is ContentState.Completed

            // With PiP enabled, the toggle is only invisible in Idle or Fetching and keeps its
            // space; otherwise it is gone and takes no space.
            if (state.mediaSource?.controlOptions?.pipEnabled == true) {
                togglePip.isInvisible = state is ContentState.Idle || state is ContentState.Fetching
            } else {
                togglePip.isGone = true
            }

            fullscreen.setImageResource(if (state.ui.isFullscreen) R.drawable.mcdpg_ic_exit_fullscreen else R.drawable.mcdpg_ic_enter_fullscreen)
            fullscreen.isInvisible = beforeOrAfterPlayback

            // Live shows liveContainer and hides progress and seekbar, on-demand the reverse; all
            // three stay hidden before and after playback.
            liveContainer.isInvisible = !isLive || beforeOrAfterPlayback
            progressContainer.isInvisible = isLive || beforeOrAfterPlayback
            seekbar.isInvisible = isLive || beforeOrAfterPlayback

            shader.setBackgroundColor(
                context.getColor(if (state is ContentState.Idle || state is ContentState.Completed) R.color.black_00 else R.color.black_60p)
            )
        }
        // Controls show before playback and once it has completed
        if (state is ContentState.Idle || state is ContentState.Completed) show()
        // Rebuilt on each state so the lambdas capture it; a click acts on the last reported
        // state.
        setupClickListeners(state)
    }

    override fun onUiStateChanged(uiState: UIState) {
        // Only the fullscreen listener depends on UI state, so only that one is rebuilt to capture
        // the new isFullscreen.
        setupFullscreenClickListener(uiState)
    }

    override fun onProgressChanged(progress: Progress) {
        // While the user drags the seekbar, updates are dropped so they neither move the thumb nor
        // overwrite the position text set during the drag.
        if (autoHide.isTrackingSeekbar) return
        with(views) {
            seekbar.max = progress.duration
            seekbar.progress = progress.position
            // Scaled by duration so that the buffered mark uses the same range as max and
            // progress.
            seekbar.secondaryProgress = progress.bufferedProgress * progress.duration
            this.progress.text = progress.position.toHHmSS()
            duration.text = progress.duration.toHHmSS()
            progressionSeperator.text = "/"
        }
        if (isRn) forceLayoutChildren()
    }

    /**
     * Records the flag and makes the container invisible, so its space stays. It then tells the
     * player's state machine and restarts the auto-hide timer, which only runs while the controls
     * are visible.
     */
    fun toggleVisibility(visible: Boolean = !isVisible) {
        isVisible = visible
        views.controlsContainer.isInvisible = !visible
        playerManager.stateMachine.updateControlsVisible(visible)
        autoHide.restart(visible)
        if (visible && isRn) forceLayoutChildren()
    }

    override fun show() {
        toggleVisibility(true)
    }

    override fun hide() {
        toggleVisibility(false)
    }

    override fun setVisibility(visible: Boolean) {
        // False maps to INVISIBLE, not GONE, so the skin keeps its place in the layout.
        super.setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
    }

    init {
        autoHide.follow(views.seekbar, views.progress)
    }

    private fun setupClickListeners(state: ContentState) {
        // Toggles the controls. For Idle or a paused Ready it also plays and reports PLAY, for
        // Completed it plays and reports REPLAY, and while playing it only toggles.
        val containerClick = View.OnClickListener {
            toggleVisibility()
            when {
                state is ContentState.Idle || (state is ContentState.Ready && !state.isPlaying) -> {
                    playerManager.play()
                    notifyControlClicked(ControlsClickListener.CONTROL_PLAY)
                }
                state is ContentState.Completed -> {
                    playerManager.play()
                    notifyControlClicked(ControlsClickListener.CONTROL_REPLAY)
                }
            }
        }
        with(views) {
            controlsContainer.setOnClickListener(containerClick)
            hotspot.setOnClickListener(containerClick)
            playPause.setOnClickListener {
                // Reports PAUSE if the captured state was playing and PLAY otherwise, even when
                // that state leads to no action below.
                notifyControlClicked(if (state.isPlaying) ControlsClickListener.CONTROL_PAUSE else ControlsClickListener.CONTROL_PLAY)
                when (state) {
                    is ContentState.Ready -> if (state.isPlaying) {
                        // Live streams stop, as the stop icon says
                        if (isLive) playerManager.stop() else playerManager.pause()
                    } else {
                        hide()
                        playerManager.play()
                    }
                    is ContentState.Idle -> {
                        show()
                        playerManager.play()
                    }
                    else -> {}
                }
            }
            replay.setOnClickListener {
                notifyControlClicked(ControlsClickListener.CONTROL_REPLAY)
                if (state is ContentState.Completed) playerManager.play()
            }
            toggleMute.setOnClickListener {
                notifyControlClicked(if (state.isMuted) ControlsClickListener.CONTROL_VOLUME_ON else ControlsClickListener.CONTROL_VOLUME_OFF)
                // Flips the captured state's flag, so two taps before the next state change both
                // set the same value.
                playerManager.setMuted(!state.isMuted)
            }
            unmuteAlt.setOnClickListener {
                notifyControlClicked(ControlsClickListener.CONTROL_VOLUME_ON_ALT)
                playerManager.setMuted(false)
                show()
            }
            togglePip.setOnClickListener {
                notifyControlClicked(ControlsClickListener.CONTROL_PIP)
                playerManager.setPip(true)
            }
        }
        setupFullscreenClickListener(state.ui)
    }

    private fun setupFullscreenClickListener(uiState: UIState) {
        views.fullscreen.setOnClickListener {
            // On entering, sets the player fullscreen and asks the router to show the player's key
            // fullscreen; on exiting, the router gets a back press instead.
            hide()
            notifyControlClicked(if (!uiState.isFullscreen) ControlsClickListener.CONTROL_FULLSCREEN_ENTER else ControlsClickListener.CONTROL_FULLSCREEN_EXIT)
            playerManager.setFullscreen(!uiState.isFullscreen)
            if (!uiState.isFullscreen) AmaliaRouter.requestFullscreen(playerManager.key) else AmaliaRouter.onBackPressed()
        }
    }

    companion object {
        const val TYPE = "Embed"
    }
}

/**
 * The auto-hide of a skin's controls, shared by the Embed and Ziggo skins: [restart] hides them after
 * [MCDPGConfiguration.controlsHideInterval] while content plays, and a drag of the seekbar that it
 * [follow]s holds the hide off until the seekbar is released at the position to seek to.
 */
internal class ControlsAutoHide(private val skin: PlayerSkin) {
    /**
     * Bound to the main looper, so the delayed hide runs on the main thread whichever thread calls
     * restart.
     */
    private val visibilityHandler = Handler(Looper.getMainLooper())

    /**
     * Read by the skin's onProgressChanged, which drops progress updates while this is set.
     */
    var isTrackingSeekbar = false
        private set

    private val hide = Runnable {
        try {
            // Rechecks when it runs, so the controls stay up if playback stopped or a drag began
            // during the delay.
            if (skin.playerManager.stateMachine.state.isPlaying && !isTrackingSeekbar) skin.hide()
        } catch (e: Exception) {
        }
    }

    fun restart(visible: Boolean) {
        // Removing the callback first keeps at most one hide pending; a call with false only
        // cancels it.
        visibilityHandler.removeCallbacks(hide)
        if (visible) visibilityHandler.postDelayed(hide, MCDPGConfiguration.controlsHideInterval)
    }

    fun follow(seekbar: MCDPGSeekbar, position: TextView) = seekbar.setOnSeekChangeListener(object : OnSeekChangeListener {
        override fun onSeeking(seekParams: SeekParams) {
            if (seekParams.fromUser) position.text = seekParams.progress.toHHmSS()
        }

        override fun onStartTrackingTouch(seekBar: MCDPGSeekbar) {
            isTrackingSeekbar = true
            visibilityHandler.removeCallbacks(hide)
            skin.notifyControlClicked(ControlsClickListener.CONTROL_SEEK_START)
        }

        override fun onStopTrackingTouch(seekBar: MCDPGSeekbar) {
            // Seeks to where the thumb was released, then lets progress updates through again and
            // schedules a fresh hide.
            skin.playerManager.seek(seekBar.progress)
            isTrackingSeekbar = false
            visibilityHandler.postDelayed(hide, MCDPGConfiguration.controlsHideInterval)
            skin.notifyControlClicked(ControlsClickListener.CONTROL_SEEK_RELEASE)
        }
    })
}
