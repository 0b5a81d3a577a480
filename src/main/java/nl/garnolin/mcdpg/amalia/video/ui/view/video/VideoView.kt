/*
 * Refits the video layer whenever the video format or this view's size changes, keeping the
 * video's proportions inside the view. Formats arrive through onVideoFormatChanged, while size
 * changes refit one frame later through post.
 */
package nl.garnolin.mcdpg.amalia.video.ui.view.video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import nl.garnolin.mcdpg.amalia.player.state.VideoFormat
import nl.garnolin.mcdpg.amalia.ui.container.MCDPGStatefulBindingContainer
import nl.garnolin.mcdpg.amalia.video.ui.R
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgVideoviewContainerBinding
import nl.garnolin.mcdpg.amalia.video.ui.view.renderer.VideoLayer

/**
 * The video surface of a [nl.garnolin.mcdpg.amalia.video.ui.view.combined.ControlledVideoView]: its
 * video layer, centred and sized to the video's format within this view (letterboxed).
 */
class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MCDPGStatefulBindingContainer<McdpgVideoviewContainerBinding>(context, attrs, defStyleAttr) {

    /**
     * Null until the first format arrives; until then fitVideoLayer does nothing.
     */
    private var videoFormat: VideoFormat? = null

    val videoLayer: VideoLayer
        get() = B.videoLayer

    override fun layout(): Int = R.layout.mcdpg_videoview_container

    override fun onVideoFormatChanged(videoFormat: VideoFormat) {
        this.videoFormat = videoFormat
        fitVideoLayer(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posted so that the layout params change outside the current layout pass.
        post { fitVideoLayer(w, h) }
    }

    private fun fitVideoLayer(w: Int, h: Int) {
        val format = videoFormat ?: return
        if (w <= 0 || h <= 0 || format.width <= 0 || format.height <= 0) return
        // The largest size of the video's aspect ratio that fits this view
        val fitsWidth = w * format.heightAspectRatio <= h
        val layerWidth = if (fitsWidth) w else (h * format.widthAspectRatio).toInt()
        val layerHeight = if (fitsWidth) (w * format.heightAspectRatio).toInt() else h
        val params = B.videoLayer.layoutParams as FrameLayout.LayoutParams
        // Reassigning layoutParams requests a layout, so it happens only when the size actually
        // changes.
        if (params.width != layerWidth || params.height != layerHeight) {
            params.width = layerWidth
            params.height = layerHeight
            B.videoLayer.layoutParams = params
        }
    }
}
