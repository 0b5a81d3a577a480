package nl.garnolin.mcdpg.amalia.video.ui.view.combined

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import java.lang.ref.WeakReference
import nl.garnolin.mcdpg.amalia.ads.view.AdVideoViewManager
import nl.garnolin.mcdpg.amalia.core.ui.IControls
import nl.garnolin.mcdpg.amalia.core.ui.IVideoViewContainer
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy as PlayerManager
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy as PlayerManagerPool
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource as MediaSource
import nl.garnolin.mcdpg.amalia.player.state.VideoFormat
import nl.garnolin.mcdpg.amalia.ui.container.MCDPGStatefulBindingContainer
import nl.garnolin.mcdpg.amalia.video.ui.R
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgControlledVideoviewContainerBinding
import nl.garnolin.mcdpg.amalia.video.ui.view.controls.ControlsContainer
import nl.garnolin.mcdpg.amalia.video.ui.view.renderer.VideoLayer

/**
 * The legacy video player view: the video of the player under [playerKey], with its controls
 * (skin, thumbnail, loader, error, ads) over it. Setting [source] plays it on that player.
 */
open class ControlledVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MCDPGStatefulBindingContainer<McdpgControlledVideoviewContainerBinding>(context, attrs, defStyleAttr),
    IVideoViewContainer {

    override fun layout(): Int = R.layout.mcdpg_controlled_videoview_container

    /**
     * The key of the player in the pool; the view binds to that player on each change.
     */
    var playerKey: String = ""
        set(value) {
            field = value
            controls.playerKey = value
            bind()
        }

    /**
     * Setting a source other than the one shown hands it to the player.
     */
    var source: MediaSource? = null
        set(value) {
            val isNewSource = value != null && value.uniqueIdentifier != field?.uniqueIdentifier
            field = value
            if (isNewSource) {
                controls.source = value
                playerManager.setSource(value!!, false)
            }
        }

    /**
     * Looked up in the pool on every access, so it follows [playerKey].
     */
    val playerManager: PlayerManager
        get() = PlayerManagerPool.getPlayer(this, playerKey)

    val controls: ControlsContainer
        get() = B.controls

    override val controlsContainer: IControls
        get() = B.controls

    override val adVideoViewContainer: FrameLayout
        get() = B.controls.B.adVideoViewContainer

    override val videoLayer: VideoLayer
        get() = B.videoview.videoLayer

    private var boundPlayerManager: PlayerManager? = null

    /**
     * Draws the player's video here, puts the ad renderer over it and lets the controls follow the
     * player.
     */
    override fun bind() {
        val playerManager = playerManager
        boundPlayerManager?.takeIf { it !== playerManager }?.removeStateListener(this)
        boundPlayerManager = playerManager
        // Kept by the player manager, which hands it to each player it makes
        playerManager.textureView = WeakReference(videoLayer)
        playerManager.addStateListener(this)
        AdVideoViewManager.injectInto(adVideoViewContainer, playerManager)
        controls.bind()
    }

    override fun onVideoFormatChanged(videoFormat: VideoFormat) {
        B.videoview.onVideoFormatChanged(videoFormat)
    }

    fun setControlsPadding(left: Int, top: Int, right: Int, bottom: Int) {
        controls.setControlsPadding(left, top, right, bottom)
    }
}
