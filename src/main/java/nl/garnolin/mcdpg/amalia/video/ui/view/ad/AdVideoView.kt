package nl.garnolin.mcdpg.amalia.video.ui.view.ad

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.widget.FrameLayout
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.common.stack.StackIndex
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.PlayerManager
import nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool.PlayerManagerPool
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AdMediaSource

/**
 * Plays an ad source on a legacy video player of its own: the player draws into this view's
 * texture view, and its ads into the view itself.
 */
class AdVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val textureView = TextureView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Taken from the compat pool under this view's own key on first use.
     */
    val playerManager: PlayerManager by lazy {
        AmaliaKoinContext.instance.requireKoin("AdVideoView needs the player pool")
            .get<PlayerManagerPool>()
            .getLegacyPlayerVideo(KEY_PREFIX + System.identityHashCode(this))
            .also { playerManager ->
                playerManager.updateTextureView(VIDEO_STACK_INDEX, textureView)
                playerManager.addAdView(VIDEO_STACK_INDEX, this)
            }
    }

    /**
     * Setting a source plays it; setting the one already playing again does not restart it.
     */
    var source: AdMediaSource? = null
        set(value) {
            val isNewSource = value != null && value.uniqueIdentifier != field?.uniqueIdentifier
            field = value
            if (isNewSource) playerManager.setSource(value!!, null)
        }

    private companion object {
        const val KEY_PREFIX = "ad-video-view-"
        val VIDEO_STACK_INDEX = StackIndex(0)
    }
}
