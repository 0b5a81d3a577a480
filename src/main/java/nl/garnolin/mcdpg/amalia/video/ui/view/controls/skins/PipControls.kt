/*
 * Controls for the picture-in-picture overlay that follow whichever player the pool reports as
 * active, not a keyed one. bind subscribes the view to pool-wide state. Each state change
 * re-derives isLive, reattaches the close and hotspot click handlers, shows or hides the play
 * button, and swaps the progress bar with the live container. The view unsubscribes itself on Idle
 * or Completed. The close button detaches it from the active player and stops the PIP manager.
 * Color properties are applied through their setters.
 */
package nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import nl.garnolin.mcdpg.amalia.core.core.AmaliaRouter
import nl.garnolin.mcdpg.amalia.core.ext.updateLayoutParams
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isLive
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy as PlayerManager
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy as PlayerManagerPool
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.ui.IControls
import nl.garnolin.mcdpg.amalia.ui.container.MCDPGStatefulBindingContainer
import nl.garnolin.mcdpg.amalia.video.ui.R
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgPipControlsAmaliaBinding
import nl.garnolin.mcdpg.amalia.video.ui.view.pip.MCDPGPipManager

/**
 * The controls used in the PIP overlay.
 */
class PipControls : MCDPGStatefulBindingContainer<McdpgPipControlsAmaliaBinding>,
    IControls {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun layout(): Int = R.layout.mcdpg_pip_controls_amalia

    var isLive = false
    var lastLiveState: Boolean? = null

    /**
     * The setter forwards the touch listener straight to the hotspot view, so the binding must
     * exist when this is assigned.
     */
    var onSwipeListener: View.OnTouchListener? = null
        set(value) {
            field = value
            B.hotspot.setOnTouchListener(value)
        }

    /**
     * Colors apply only when the value actually changes, so assigning WHITE while the field is
     * still WHITE leaves the layout's own colors untouched.
     */
    var primaryColor: Int = Color.WHITE
        set(value) {
            if (value != field) {
                field = value
                applyColors()
            }
        }

    var iconColor: Int = Color.WHITE
        set(value) {
            if (value != field) {
                field = value
                applyColors()
            }
        }

    /**
     * The progress bar and the play button background take primaryColor, while the play icon
     * itself is tinted with iconColor through a color filter.
     */
    private fun applyColors() {
        B.progressBar.setBackgroundColor(primaryColor)
        val colors = ColorStateList.valueOf(primaryColor)
        B.play.backgroundTintList = colors
        B.play.setColorFilter(iconColor)
    }

    /**
     * A live source hides the progress bar and shows the live container. INVISIBLE rather than
     * GONE keeps the space reserved, so the layout does not shift.
     */
    private fun handleLiveIndicator(state: ContentState) {
        if (lastLiveState != isLive) {
            if (isLive) {
                B.progressBarContainer.visibility = View.INVISIBLE
                B.liveContainer.visibility = View.VISIBLE
            } else {
                B.progressBarContainer.visibility = View.VISIBLE
                B.liveContainer.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The play button shows only when the state is Ready and not playing. A tap plays whichever
     * player is active at tap time.
     */
    private fun handlePlayButton(state: ContentState) {
        if (state is ContentState.Ready && !state.isPlaying) {
            B.play.visibility = View.VISIBLE
            B.play.setOnClickListener {
                playerManager?.play()
            }
        } else {
            B.play.visibility = View.INVISIBLE
        }
    }

    private fun setupClickListeners(state: ContentState) {
        setupCloseClickListener(state)
        setupHotspot(state)
    }

    /**
     * Closing removes this view from the active player's listeners, then stops PIP.
     */
    private fun setupCloseClickListener(state: ContentState) {
        B.close.setOnClickListener {
            playerManager?.removeStateListener(this)
            MCDPGPipManager.stop()
        }
    }

    /**
     * A hotspot tap marks the active player as fullscreen, then asks the router for fullscreen
     * using that player's key.
     */
    private fun setupHotspot(state: ContentState) {
        B.hotspot.setOnClickListener {
            playerManager?.setFullscreen(true)
            AmaliaRouter.requestFullscreen(playerManager?.key.orEmpty())
        }
    }

    fun bind() {
        PlayerManagerPool.addStateListener(this)
    }

    /**
     * Read fresh on every access; it is null when no player is active, and then the click handlers
     * above do nothing.
     */
    val playerManager: PlayerManager?
        get() = PlayerManagerPool.activePlayer

    /**
     * The bar width is the fraction times the container width. For example, 0.5 of 300 px gives
     * 150 px.
     */
    override fun onProgressChanged(progress: Progress) {
        val progressFraction = progress.progress
        val width = progressFraction * B.progressBarContainer.width
        B.progressBar.updateLayoutParams {
            it.width = width.toInt()
            it
        }
    }

    /**
     * isLive is false when the state has no media source.
     */
    override fun onStateChanged(state: ContentState) {
        isLive = state.mediaSource?.isLive() ?: false
        // Click handlers are set again on every state change, replacing the previous ones.
        setupClickListeners(state)

        // The view unsubscribes on Idle or Completed, but still updates the play button and live
        // views for this final state.
        if (state is ContentState.Idle || state is ContentState.Completed) {
            PlayerManagerPool.removeStateListener(this)
        }

        handlePlayButton(state)
        handleLiveIndicator(state)
    }
}
