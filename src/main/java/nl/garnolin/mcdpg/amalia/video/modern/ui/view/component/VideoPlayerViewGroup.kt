/*
 * Supplies the player with the SurfaceView that receives video frames and the FrameLayout where ad
 * overlays are placed. It also declares the ad controls view to the ad system as an overlay with
 * the controls purpose. All three views come from one binding inflated into this group, so they
 * stay the same instances for its whole lifetime.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.view.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.media3.common.AdOverlayInfo
import nl.garnolin.mcdpg.amalia.player.modern.video.view.AmaliaVideoViewProvider
import nl.garnolin.mcdpg.amalia.video.modern.ui.databinding.VideoPlayerViewGroupBinding

/**
 * [FrameLayout] which encapsulates a [SurfaceView] to hold the video render
 * and a [FrameLayout] to position ad overlays.
 */
internal class VideoPlayerViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), AmaliaVideoViewProvider {

    private val binding = VideoPlayerViewGroupBinding.inflate(
        /* inflater = */
        LayoutInflater.from(context),
        /* parent = */ this,
    )

    /**
     * A new list and AdOverlayInfo are built on every call. Both wrap the same adControls view
     * with PURPOSE_CONTROLS.
     */
    override fun getAdOverlayInfos(): List<AdOverlayInfo> =
        listOf(
            AdOverlayInfo.Builder(
                binding.adControls,
                AdOverlayInfo.PURPOSE_CONTROLS,
            ).build(),
        )

    override val surfaceView: SurfaceView
        get() = binding.surface

    override fun getAdViewGroup(): FrameLayout = binding.adOverlay

    /**
     * Same view instance that getAdOverlayInfos declares, exposed so callers can reach the ad
     * control buttons.
     */
    val adControls = binding.adControls
}
