/*
 * Keeps one floating picture-in-picture player pinned to the bottom-right corner of the bound
 * activity's content view. When bind sees a new activity, it stores the activity weakly and
 * rebuilds a hidden container in that activity's content view, first removing any child with the
 * same id. start then creates a PipVideoView, and show sizes the container from the active
 * player's aspect ratio, attaches the view and switches the player pool into pip mode. hide
 * collapses and empties the container, and stop also stops the pool and drops the view. bind must
 * run before start, because start reads the stored activity.
 */
package nl.garnolin.mcdpg.amalia.video.ui.view.pip

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import nl.garnolin.mcdpg.amalia.core.ext.getDp
import nl.garnolin.mcdpg.amalia.core.ext.updateLayoutParams
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy as PlayerManagerPool
import nl.garnolin.mcdpg.amalia.player.state.VideoFormat
import nl.garnolin.mcdpg.amalia.video.ui.R
import nl.garnolin.mcdpg.amalia.video.ui.view.video.PipVideoView
import java.lang.ref.WeakReference

object MCDPGPipManager {

    private const val DEFAULT_MARGIN_DP = 16
    private const val DEFAULT_PIP_HEIGHT_DP = 123
    private const val PIP_PADDING_DP = 3

    /**
     * Sizes in dp, read by show and also by PipVideoView when it sets its card margins.
     */
    var verticalMarginDp = DEFAULT_MARGIN_DP
    var horizontalMarginDp = DEFAULT_MARGIN_DP
    var pipHeightDp = DEFAULT_PIP_HEIGHT_DP

    var videoView: PipVideoView? = null

    var activity: WeakReference<AppCompatActivity>? = null
    var pipContainer: WeakReference<FrameLayout>? = null
    var activityContent: WeakReference<ViewGroup>? = null

    /**
     * Hash code of the last bound activity. Calling bind again with the same activity skips the
     * rebuild and only rebinds the video view.
     */
    var lastBinding: Int = 0

    private fun replacePipContainer(activity: AppCompatActivity) {
        val localPipContainer = FrameLayout(activity).apply {
            id = R.id.pip_container
            visibility = View.GONE
            layoutParams = FrameLayout.LayoutParams(1, 1).apply { gravity = Gravity.BOTTOM or Gravity.RIGHT }
        }

        pipContainer = WeakReference(localPipContainer)

        // The new container is already stored here, so if no content view is held it stays stored
        // but is never attached.
        val localActivityContent = activityContent?.get() ?: return

        // Remove any pip container left over from a previous binding
        for (i in 0 until localActivityContent.childCount) {
            try {
                val childView = localActivityContent.getChildAt(i)
                if (childView?.id == R.id.pip_container) {
                    localActivityContent.removeViewAt(i)
                }
            } catch (_: Exception) { }
        }

        // Added as the last child, so it draws above the rest of the content.
        localActivityContent.addView(localPipContainer)
    }

    fun bind(activity: AppCompatActivity) {
        if (activity.hashCode() != lastBinding) {
            this.activity = WeakReference(activity)

            lastBinding = activity.hashCode()

            activityContent = WeakReference(activity.findViewById(android.R.id.content))

            replacePipContainer(activity)
        }

        videoView?.bind()
    }

    fun hide() {
        // Zero size and GONE together keep the empty container from taking up space.
        pipContainer?.get()?.updateLayoutParams {
            it.width = 0
            it.height = 0
            it
        }

        pipContainer?.get()?.visibility = View.GONE
        pipContainer?.get()?.removeAllViews()

        PlayerManagerPool.setPip(false)
    }

    fun show() {
        val container = pipContainer?.get() ?: return

        val playerManager = PlayerManagerPool.activePlayer

        // With no active player, a default VideoFormat supplies the aspect ratio.
        val videoFormat = playerManager?.stateMachine?.videoFormat ?: VideoFormat()

        val pipHeight = getDp(pipHeightDp).toInt()
        // For example, a pixel height of 246 and a widthAspectRatio of 1.78 give a width of 437.
        val pipWidth = (pipHeight * videoFormat.widthAspectRatio).toInt()

        // The container also holds the card's margin and padding; with 16dp giving 32 and 3dp
        // giving 6, the sizes become 284 by 475.
        val finalHeight = pipHeight + getDp(verticalMarginDp).toInt() + getDp(PIP_PADDING_DP).toInt()
        val finalWidth = pipWidth + getDp(horizontalMarginDp).toInt() + getDp(PIP_PADDING_DP).toInt()

        container.updateLayoutParams {
            it.height = finalHeight
            it.width = finalWidth
            it
        }

        container.visibility = View.VISIBLE

        // This is the view built by start; show reuses whatever videoView currently holds.
        container.addView(videoView)

        videoView?.bind()

        PlayerManagerPool.setPip(true)
    }

    fun start() {
        // Does nothing if no activity is bound or the activity has been collected.
        val activity = activity?.get() ?: return
        videoView = PipVideoView(activity)
        show()
    }

    fun stop() {
        hide()
        PlayerManagerPool.stop()
        // Cleared so the next start builds a new view.
        videoView = null
    }
}
