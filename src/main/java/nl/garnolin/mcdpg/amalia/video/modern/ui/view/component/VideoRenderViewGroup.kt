/*
 * Provides the video surface and ad overlay container for the controls-free VideoRenderView. It
 * inflates its own layout into itself, like VideoPlayerViewGroup, but declares no ad overlay
 * views.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.view.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.media3.common.AdOverlayInfo
import nl.garnolin.mcdpg.amalia.player.modern.video.view.AmaliaVideoViewProvider
import nl.garnolin.mcdpg.amalia.video.modern.ui.databinding.VideoRenderViewGroupBinding

/**
 * [FrameLayout] which encapsulates a [SurfaceView] to hold the video render
 * and a [FrameLayout] to position ad overlays.
 */
internal class VideoRenderViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), AmaliaVideoViewProvider {

    private val binding = VideoRenderViewGroupBinding.inflate(
        /* inflater = */
        LayoutInflater.from(context),
        /* parent = */ this,
    )

    /**
     * Always empty, unlike VideoPlayerViewGroup, which declares its ad controls. VideoRenderView
     * attaches this group with controls hidden.
     */
    override fun getAdOverlayInfos(): List<AdOverlayInfo> = emptyList()

    override val surfaceView: SurfaceView
        get() = binding.surface

    override fun getAdViewGroup(): FrameLayout = binding.adOverlay
}
