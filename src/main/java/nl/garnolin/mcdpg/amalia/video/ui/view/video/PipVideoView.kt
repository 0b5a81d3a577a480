/*
 * Renders the pip player inside the container made by MCDPGPipManager, with a video layer, an ad
 * container and PipControls from its binding layout. On bind it registers its video layer and
 * itself with the player pool. It asks the manager to hide and stops listening when content
 * completes, goes idle or the player is released. Dragging the controls left slides the parent
 * container and fades both its alpha and the volume. A tap is forwarded as a click, and a release
 * more than a quarter of MAX_WIDTH to the left stops the pip. It also watches the UI state and
 * hands itself to the router when fullscreen is entered from an activity that is not the
 * fullscreen one.
 */
package nl.garnolin.mcdpg.amalia.video.ui.view.video

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.min
import nl.garnolin.mcdpg.amalia.core.core.AmaliaRouter
import nl.garnolin.mcdpg.amalia.core.ext.activity
import nl.garnolin.mcdpg.amalia.core.ext.getDp
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy as PlayerManager
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy as PlayerManagerPool
import nl.garnolin.mcdpg.amalia.core.player.exo.ExoPlayerWrapper
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import nl.garnolin.mcdpg.amalia.core.ui.IControls
import nl.garnolin.mcdpg.amalia.core.ui.IVideoViewContainer
import nl.garnolin.mcdpg.amalia.ui.container.MCDPGStatefulBindingContainer
import nl.garnolin.mcdpg.amalia.video.ui.R
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgPipVideoviewContainerBinding
import nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins.PipControls
import nl.garnolin.mcdpg.amalia.video.ui.view.fullscreen.IAmaliaFullscreenActivityImpl
import nl.garnolin.mcdpg.amalia.video.ui.view.pip.MCDPGPipManager
import nl.garnolin.mcdpg.amalia.video.ui.view.renderer.VideoLayer

class PipVideoView : MCDPGStatefulBindingContainer<McdpgPipVideoviewContainerBinding>, ExoPlayerWrapper.OnReleaseListener,
    IVideoViewContainer {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Last seen fullscreen flag, so onUiStateChanged reacts only when it turns from false to true.
     */
    var previousFullscreen = false

    companion object {
        private const val ANIMATION_DURATION = 200L
        /**
         * Translation beyond which a touch counts as a drag rather than a tap.
         */
        private const val CLICK_DRAG_THRESHOLD = 5.0
        private const val DISMISS_FACTOR = 0.25f
        /**
         * Together with DISMISS_FACTOR this gives a dismiss distance of 720 * 0.25 = 180, in the
         * same units as translationX.
         */
        private const val MAX_WIDTH = 720
    }

    override val adVideoViewContainer: FrameLayout
        get() = B.adVideoViewContainer

    override val videoLayer: VideoLayer
        get() = B.videoLayer

    /**
     * Offset between the finger's raw X and the container's translation at touch-down, so the drag
     * moves relative to where it started.
     */
    var dX = 0f
    var consumed = false
    var hasMoved = false

    /**
     * Last fade level applied; on release, the volume ramps back up from this value.
     */
    var currentAlpha = 1f

    /**
     * Key passed to getPlayer; it is empty unless set.
     */
    var playerKey = ""

    /**
     * Copied from each content state, so the swipe does not change the volume while muted.
     */
    var isMuted = false

    override fun bind() {
        // Posted so the work runs in a later pass on the UI thread instead of inside the caller.
        post {
            // Clips the layer and the controls to their outlines, so the video follows the card's
            // shape.
            B.videoLayer.clipToOutline = true
            B.controls.clipToOutline = true

            PlayerManagerPool.setTextureView(B.videoLayer)
            PlayerManagerPool.addStateListener(this@PipVideoView)

            B.controls.bind()
        }
    }

    override fun layout(): Int {
        return R.layout.mcdpg_pip_videoview_container
    }

    override val controlsContainer: IControls
        get() = controls

    /**
     * The swipe moves and fades this parent, which is the manager's pip container, not the view
     * itself.
     */
    fun getContainer(): View? = parent as? View

    override fun onBindingReady() {
        // Swiping left fades the player out; releasing far enough dismisses it
        B.controls.let {
            it.onSwipeListener = View.OnTouchListener { view, event ->
                getContainer()?.let { container ->
                    val x = event.rawX
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_DOWN -> {
                            dX = x - container.translationX
                            consumed = false
                            hasMoved = false
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // Capped at 0, so the container can only be dragged left of its
                            // resting place.
                            container.translationX = min(0f, x - dX)

                            // Because translation never goes above zero, only the left bound can
                            // fire; a 6-pixel drag left marks the touch as moved.
                            if (container.translationX > CLICK_DRAG_THRESHOLD || container.translationX < -CLICK_DRAG_THRESHOLD) {
                                hasMoved = true
                                consumed = true
                            }

                            if (container.translationX < 0f) {
                                // For example, a translation of -90 gives 1 - 90/180 = 0.5, so
                                // alpha and volume drop to half, and -180 gives 0.
                                val percent = 1f - (abs(container.translationX) / (MAX_WIDTH * DISMISS_FACTOR))
                                if (!isMuted) {
                                    PlayerManagerPool.setVolume(percent, false)
                                }
                                container.alpha = percent
                                currentAlpha = percent
                            }
                        }

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            // CANCEL never clicks or dismisses; it only snaps the container back.
                            val isUp = (event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                            if (isUp && !hasMoved) {
                                view.callOnClick()
                            } else if (isUp && abs(container.translationX) > MAX_WIDTH * DISMISS_FACTOR) {
                                MCDPGPipManager.stop()
                            }

                            // The snap-back runs even after a dismiss, so the shared container
                            // regains full alpha and its resting position for the next show.
                            container
                                .animate()
                                .alpha(1f)
                                .setDuration(ANIMATION_DURATION)
                                .start()

                            container
                                .animate()
                                .translationX(0f)
                                .setDuration(ANIMATION_DURATION)
                                .start()

                            // Brings the volume back from the faded level over the same 200 ms as
                            // the visual animation.
                            ValueAnimator.ofFloat(currentAlpha, 1f).apply {
                                duration = ANIMATION_DURATION
                                addUpdateListener {
                                    val value = it.animatedValue as Float
                                    if (!isMuted) {
                                        PlayerManagerPool.setVolume(value, false)
                                    }
                                }
                                start()
                            }

                            currentAlpha = 1f
                        }
                    }
                }
                // Returns true even when there is no parent container, so the controls keep
                // getting the rest of the gesture.
                true
            }
        }

        // These margins place the card inside the extra space that MCDPGPipManager.show adds to
        // the container's size.
        val bindingParams = B.pipCardContainer.layoutParams as FrameLayout.LayoutParams

        bindingParams.rightMargin = getDp(MCDPGPipManager.horizontalMarginDp).toInt()
        bindingParams.bottomMargin = getDp(MCDPGPipManager.verticalMarginDp).toInt()

        B.pipCardContainer.layoutParams = bindingParams
    }

    val controls: PipControls get() = B.controls

    /**
     * Looked up again from the pool on each access; nothing is cached.
     */
    val playerManager: PlayerManager?
        get() = PlayerManagerPool.getPlayer(this, playerKey)

    override fun onRelease(player: ExoPlayerWrapper) {
        MCDPGPipManager.hide()

        PlayerManagerPool.removeStateListener(this)
    }

    override fun onStateChanged(state: ContentState) {
        isMuted = state.isMuted
        // Completed and Idle both hide the pip and unregister the listener, so no further states
        // reach it.
        if (state is ContentState.Completed) {
            PlayerManagerPool.removeStateListener(this)
            MCDPGPipManager.hide()
        } else if (state is ContentState.Idle) {
            MCDPGPipManager.hide()
            PlayerManagerPool.removeStateListener(this)
        }
    }

    override fun onUiStateChanged(uiState: UIState) {
        // Triggers only on the change into fullscreen, and only when the current activity is not
        // the fullscreen one; the router keeps this view as the pending container.
        if (uiState.isFullscreen && previousFullscreen != uiState.isFullscreen && context.activity() !is IAmaliaFullscreenActivityImpl) {
            AmaliaRouter.pendingVideoViewContainer = this
        }
        previousFullscreen = uiState.isFullscreen
    }
}
