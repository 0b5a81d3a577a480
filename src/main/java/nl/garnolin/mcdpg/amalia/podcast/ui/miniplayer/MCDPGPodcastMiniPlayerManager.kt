/*
 * Runs one floating podcast mini player laid over an activity's content view and drives it from
 * player state. bind makes a fresh view inside a bottom-right container and replaces any earlier
 * container with the same id. Setting playerKey fetches a player from the pool and moves the state
 * listener to it. onStateChanged shows or hides the view, and update reinserts the view, measures
 * the drag range and installs the touch handler. A left swipe fades the view and the volume
 * together and stops the player once it is pulled far enough, while a tap opens the podcast dialog
 * for audio sources.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.miniplayer

import android.animation.ValueAnimator
import android.graphics.Point
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import java.lang.ref.WeakReference
import kotlin.math.abs
import nl.garnolin.mcdpg.amalia.core.core.model.AnalyticsEvent
import nl.garnolin.mcdpg.amalia.core.core.model.Control
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.ext.setChildView
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AudioAmaliaMediaSource as AudioMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy as PlayerManager
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy as PlayerManagerPool
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import nl.garnolin.mcdpg.amalia.player.state.VideoFormat
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.dialog.MCDPGPodcastDialog

object MCDPGPodcastMiniPlayerManager : StateMachine.StateListener {

    /**
     * Setting this looks up the pooled player for this listener and rebinds to it. The initial
     * empty string does not run the setter.
     */
    var playerKey: String = ""
        set(value) {
            field = value
            setPlayerManager(PlayerManagerPool.getPlayer(this, value))
        }

    /**
     * Weak references let a destroyed activity, its content view and the container be collected
     * even though this object lives as long as the process.
     */
    private var activity: WeakReference<AppCompatActivity?>? = null
    private var activityContent: WeakReference<ViewGroup?>? = null
    private var miniPlayerContainer: WeakReference<FrameLayout?>? = null
    private var miniPlayerView: MCDPGPodcastMiniPlayerView? = null
    private var playerManager: PlayerManager? = null

    /**
     * Drag state shared by the touch handler: dX is the finger-to-view offset taken at
     * ACTION_DOWN, hasMoved separates taps from swipes, and currentAlpha keeps the last faded
     * value so the volume can ramp back from it.
     */
    private var dX = 0f
    private var hasMoved = false
    private var consumed = false
    private var currentAlpha = 1f
    /**
     * The dismiss threshold is maxWidth / dismissFactor pixels, so with the defaults 720 / 4 = 180
     * px of leftward drag. After layout, update replaces maxWidth.
     */
    private var dismissFactor = 4
    private var maxWidth = 720

    fun bind(activity: AppCompatActivity, margin: Point = Point(0, 0)) {
        this.activity = WeakReference(activity)

        miniPlayerView = MCDPGPodcastMiniPlayerView(activity, null).apply {
            setCustomMargin(margin)
        }
        val boundView = miniPlayerView
        // Clears the view only if it is still the one this bind created, so destroying an older
        // activity after a newer bind leaves the newer view in place.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && miniPlayerView === boundView) miniPlayerView = null
        })

        activityContent = WeakReference(activity.findViewById(android.R.id.content))
        val miniPlayerContainer = FrameLayout(activity).apply {
            id = R.id.podcast_container
            layoutParams = FrameLayout.LayoutParams(1, 1).apply {
                gravity = Gravity.BOTTOM or Gravity.RIGHT
            }
        }
        miniPlayerView?.container = miniPlayerContainer
        this.miniPlayerContainer = WeakReference(miniPlayerContainer)

        // Any container with this id left by an earlier bind is removed before the new one is
        // added, so repeated binds do not stack containers.
        activityContent?.get()?.let { vg ->
            // Walk backwards so removing a child does not shift the indices still to visit
            for (index in vg.childCount - 1 downTo 0) if (vg.getChildAt(index).id == R.id.podcast_container) vg.removeViewAt(index)
            vg.addView(miniPlayerContainer)
        }

        // Registers with any player already set, then places the new view into the container.
        playerManager?.addStateListener(this)
        update()
    }

    /**
     * Only content state changes are acted on; these other listener callbacks are left empty.
     */
    override fun onAdProgressChanged(progress: Progress) {
    }

    override fun onAdStateChanged(adState: AdState) {
    }

    override fun onAnalyticsEvent(event: AnalyticsEvent) {
    }

    override fun onAppEnteredBackground() {
    }

    override fun onAppEnteredForeground() {
    }

    override fun onControlClicked(control: Control) {
    }

    override fun onError(amaliaException: AmaliaException) {
    }

    override fun onProgressChanged(progress: Progress) {
    }

    override fun onStateChanged(state: ContentState) {
        // Idle, Completed and Error hide the mini player, and every other state shows it, before
        // the view receives the state itself.
        if (state is ContentState.Idle || state is ContentState.Completed || state is ContentState.Error) hide() else show()
        miniPlayerView?.onStateChanged(state)
    }

    override fun onUiStateChanged(uiState: UIState) {
    }

    override fun onVideoFormatChanged(videoFormat: VideoFormat) {
    }

    private fun hide() {
        miniPlayerView?.hide()
    }

    private fun onClickMiniplayer() {
        activity?.get()?.let {
            val src = playerManager?.src
            // A dialog opens only for an audio source, and the source's unique identifier is used
            // as the fragment tag.
            if (src is AudioMediaSource) {
                MCDPGPodcastDialog.newInstance(MCDPGPodcastDialog.createArgs(src)).show(
                    it.supportFragmentManager,
                    src.uniqueIdentifier
                )
            }
        }
    }

    private fun setPlayerManager(value: PlayerManager?) {
        // The listener leaves the old player before the switch, so only the current player reports
        // to this object. A null value just detaches.
        playerManager?.removeStateListener(this)
        playerManager = value
        playerManager?.addStateListener(this)

        update()
    }

    private fun setupTouchListener(view: View) {
        view.setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    // Stores the finger position relative to the view's current offset, so MOVE
                    // can set translation to rawX - dX without a jump.
                    dX = event.rawX - view.translationX
                    consumed = false
                    hasMoved = false
                }
                MotionEvent.ACTION_UP -> {
                    // A release with no more than 5 px of travel counts as a tap. For example,
                    // with maxWidth 720, a drag to -200 passes the 180 px threshold and stops and
                    // releases the player.
                    if (!hasMoved) onClickMiniplayer()
                    else if (abs(view.translationX) > maxWidth / dismissFactor) {
                        playerManager?.stop()
                        playerManager?.release()
                    }
                    // Dismissed or not, the view returns to full opacity and zero offset over 200
                    // ms, and the volume ramps from the last faded value back to 1.
                    view.animate().alpha(1f).setDuration(200).start()
                    view.animate().translationX(0f).setDuration(200).start()
                    ValueAnimator.ofFloat(currentAlpha, 1f).setDuration(200).apply {
                        addUpdateListener { animator ->
                            playerManager?.setVolume(animator.animatedValue as Float, false)
                        }
                        start()
                    }
                    currentAlpha = 1f
                }
                MotionEvent.ACTION_MOVE -> {
                    view.translationX = event.rawX - dX
                    if (view.translationX > 5f || view.translationX < -5f) {
                        hasMoved = true
                        consumed = true
                    }

                    if (view.translationX < 0) {
                        // Opacity and volume fall linearly with leftward distance: with a 180 px
                        // threshold, a 90 px drag gives 1 - 90/180 = 0.5.
                        val currentAlpha =
                            1 - (abs(view.translationX) / (maxWidth / dismissFactor))
                        playerManager?.setVolume(currentAlpha, false)
                        view.alpha = currentAlpha
                        this.currentAlpha = currentAlpha
                    } else {
                        // Rightward drags are snapped back to zero, so only a leftward swipe moves
                        // or fades the view.
                        view.translationX = 0f
                    }
                }
            }

            true
        }
    }

    private fun show() {
        miniPlayerView?.show()
    }

    fun update() {
        // Does nothing until bind has made a container.
        miniPlayerContainer?.get()?.let {
            miniPlayerView?.let { miniPlayerView -> it.setChildView(miniPlayerView) }

            // Width is read in a post so it runs after layout has measured the container. For
            // example, a 400 px container gives maxWidth 800 and a 200 px threshold. A width too
            // small to give a threshold of at least 1 keeps the previous value.
            it.post {
                val containerWidth = it.measuredWidth
                val animationOffset = containerWidth * 2
                if (animationOffset / dismissFactor > 0) maxWidth = animationOffset
            }

            // The handler is set on the container, so drags move and fade the whole container.
            setupTouchListener(it)
        }
    }
}
