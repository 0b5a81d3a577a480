/*
 * Shows one skin's playback controls over a video and keeps them in step with the player manager
 * that playerKey resolves to. bind or a source assignment registers the skin as a state listener.
 * From then on, onStateChanged redraws the icons and rewires every click handler, and
 * onProgressChanged fills the seekbar and time labels. Each click reports its control through
 * notifyControlClicked before calling the player manager. show, hide and taps all go through
 * toggleVisibility.
 */
package nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isInvisible
import nl.garnolin.mcdpg.amalia.core.core.AmaliaRouter
import nl.garnolin.mcdpg.amalia.core.ext.forceLayoutChildren
import nl.garnolin.mcdpg.amalia.core.ext.toHHmSS
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.ui.ControlsClickListener
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getRewindMs
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource as MediaSource
import nl.garnolin.mcdpg.amalia.ui.container.MCDPGStatefulBindingContainer
import nl.garnolin.mcdpg.amalia.video.ui.R
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgContentControlsSkinZiggoBinding

/**
 * The Ziggo skin (a production's player skin "ziggo"): a big play button before playback, then a
 * bottom bar with play/pause, rewind, position and remaining time, mute, minify and fullscreen; a
 * replay button once completed.
 */
class ZiggoUsecasePlayerSkin @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MCDPGStatefulBindingContainer<McdpgContentControlsSkinZiggoBinding>(context, attrs, defStyleAttr), PlayerSkin {

    override var playerKey: String = ""
    override var type: String = TYPE

    override var source: MediaSource? = null
        set(value) {
            field = value
            // Each assignment, null included, registers this skin with the player manager its
            // current playerKey resolves to.
            playerManager.addStateListener(this)
        }

    /**
     * Handed the seekbar and position label in the init block below; it also decides whether
     * progress updates are applied.
     */
    private val autoHide = ControlsAutoHide(this)
    private var isVisible = false

    override fun layout(): Int = R.layout.mcdpg_content_controls_skin_ziggo

    /**
     * The manager this skin last registered with in bind, so a later bind can unregister it.
     */
    private var boundPlayerManager: PlayerManagerLegacy? = null

    override fun bind() {
        val playerManager = playerManager
        // The old registration is removed only when playerKey now resolves to a different manager;
        // rebinding to the same one just registers again.
        boundPlayerManager?.takeIf { it !== playerManager }?.removeStateListener(this)
        boundPlayerManager = playerManager
        playerManager.addStateListener(this)
    }

    override fun onStateChanged(state: ContentState) {
        with(B) {
            // Idle and Fetching count as not started: the big play button shows, taps on the
            // hotspot or bar do nothing and the bar is hidden.
            val started = !(state is ContentState.Idle || state is ContentState.Fetching)
            bigPlayButton.isInvisible = started
            replayContainer.isInvisible = state !is ContentState.Completed
            playPauseIcon.setImageResource(if (state.isPlaying) R.drawable.mcdpg_ic_overlay_pause else R.drawable.mcdpg_ic_overlay_play)
            toggleMute.setImageResource(if (state.isMuted) R.drawable.mcdpg_ic_mute else R.drawable.mcdpg_ic_unmute)
            fullscreen.setImageResource(if (state.ui.isFullscreen) R.drawable.mcdpg_ic_exit_fullscreen else R.drawable.mcdpg_ic_enter_fullscreen)
            toggleMinified.isInvisible = state.ui.isFullscreen
            // hide also runs for Completed, where the replay container is shown instead.
            if (!started || state is ContentState.Completed) hide()

            // Listeners are rebuilt on every state change because each closes over that state; a
            // tap reports REPLAY after completion and PLAY otherwise.
            val play = View.OnClickListener {
                notifyControlClicked(if (state is ContentState.Completed) ControlsClickListener.CONTROL_REPLAY else ControlsClickListener.CONTROL_PLAY)
                playerManager.play()
            }
            bigPlayButton.setOnClickListener(play)
            replay.setOnClickListener(play)
            playPause.setOnClickListener {
                if (state.isPlaying) {
                    notifyControlClicked(ControlsClickListener.CONTROL_PAUSE)
                    playerManager.pause()
                } else {
                    play.onClick(it)
                }
            }
            rewind.setOnClickListener {
                notifyControlClicked(ControlsClickListener.CONTROL_REWIND)
                // The click is reported even when the state has no media source, but the rewind
                // then does not happen.
                state.mediaSource?.let { source -> playerManager.rewind(source.getRewindMs()) }
            }
            toggleMute.setOnClickListener {
                notifyControlClicked(if (state.isMuted) ControlsClickListener.CONTROL_VOLUME_ON else ControlsClickListener.CONTROL_VOLUME_OFF)
                playerManager.setMuted(!state.isMuted)
            }
            toggleMinified.setOnClickListener {
                notifyControlClicked(ControlsClickListener.CONTROL_MINIFY)
                playerManager.setMinified(!state.ui.isMinified)
            }
            fullscreen.setOnClickListener {
                // Reads the state from before the toggle: from windowed it sets fullscreen and
                // asks the router for it, and from fullscreen the router goes back.
                hide()
                notifyControlClicked(if (!state.ui.isFullscreen) ControlsClickListener.CONTROL_FULLSCREEN_ENTER else ControlsClickListener.CONTROL_FULLSCREEN_EXIT)
                playerManager.setFullscreen(!state.ui.isFullscreen)
                if (!state.ui.isFullscreen) AmaliaRouter.requestFullscreen(playerManager.key) else AmaliaRouter.onBackPressed()
            }
            val toggle = View.OnClickListener { if (started) toggleVisibility() }
            hotspot.setOnClickListener(toggle)
            controlsContainer.setOnClickListener(toggle)
        }
    }

    override fun onProgressChanged(progress: Progress) {
        // While the seekbar is being tracked, the bar and both labels are left as they are.
        if (autoHide.isTrackingSeekbar) return
        with(B) {
            seekbar.max = progress.duration
            seekbar.progress = progress.position
            seekbar.secondaryProgress = progress.bufferedProgress * progress.duration
            this.progress.text = progress.position.toHHmSS()
            // Shows the time remaining, floored at 0: duration 100 and position 130 give 0, not
            // -30.
            duration.text = (progress.duration - progress.position).coerceAtLeast(0).toHHmSS()
        }
        if (isRn) forceLayoutChildren()
    }

    /**
     * Called without an argument it flips isVisible; show and hide pass fixed values, so repeating
     * them changes nothing.
     */
    private fun toggleVisibility(visible: Boolean = !isVisible) {
        isVisible = visible
        B.controlsContainer.isInvisible = !visible
        // The remaining-time label shows exactly while the controls are hidden.
        B.duration.isInvisible = visible
        // Tells the state machine whether the controls show, then restarts autoHide with the same
        // value.
        playerManager.stateMachine.updateControlsVisible(visible)
        autoHide.restart(visible)
    }

    override fun show() {
        toggleVisibility(true)
    }

    override fun hide() {
        toggleVisibility(false)
    }

    override fun setVisibility(visible: Boolean) {
        // false maps to INVISIBLE, not GONE, so the skin keeps its size in the layout.
        super.setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
    }

    init {
        // Runs after the property initializers above, so autoHide exists here.
        autoHide.follow(B.seekbar, B.progress)
    }

    companion object {
        /**
         * PlayerSkinFactory compares this with the current skin's type to decide whether to
         * replace it.
         */
        const val TYPE = "Ziggo"
    }
}
