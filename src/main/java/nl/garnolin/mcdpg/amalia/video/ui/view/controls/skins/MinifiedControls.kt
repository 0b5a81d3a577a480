/*
 * A compact overlay view that follows one pooled player, chosen by playerKey. bind registers the
 * view as a state listener on that player. Progress callbacks then resize a progress bar, and
 * state callbacks load a thumbnail and toggle the ad badge, thumbnail and loader. Ad progress and
 * content progress use the same bar and differ only in color. playerKey should be set before bind,
 * because playerManager looks the player up in the pool on every access.
 */
package nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import nl.garnolin.mcdpg.amalia.core.assets.MCDPGAssetManager
import nl.garnolin.mcdpg.amalia.core.ext.updateLayoutParams
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getThumbnail
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy as PlayerManager
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy as PlayerManagerPool
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.player.legacy.state.ext.isLoading
import nl.garnolin.mcdpg.amalia.player.legacy.state.ext.isShowingAd
import nl.garnolin.mcdpg.amalia.ui.container.MCDPGStatefulBindingContainer
import nl.garnolin.mcdpg.amalia.ui.ext.loadUrl
import nl.garnolin.mcdpg.amalia.video.ui.R
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgMinifiedControlsAmaliaBinding

/**
 * A casual view showing a minimal state of controls.
 */
class MinifiedControls : MCDPGStatefulBindingContainer<McdpgMinifiedControlsAmaliaBinding> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    companion object {
        private const val DESIRED_THUMBNAIL_WIDTH = 300
    }

    override fun layout(): Int = R.layout.mcdpg_minified_controls_amalia

    var playerKey = ""
    /**
     * Nothing is cached: each read asks the pool again for the player matching this view and the
     * current playerKey.
     */
    val playerManager: PlayerManager
        get() = PlayerManagerPool.getPlayer(this, playerKey)

    var currentThumb: String? = null
    var isLive = false

    /**
     * Sets the bar width to the given fraction of the container's current width. For example, 0.25
     * of a 400 px container gives 100 px. toInt truncates, and a container not yet laid out has
     * width 0, so the bar also gets 0.
     */
    private fun calculateProgressWidth(progress: Progress) {
        val progressFraction = progress.progress
        val width = progressFraction * B.progressBarContainer.width
        B.progressBar.updateLayoutParams {
            it.width = width.toInt()
            it
        }
    }

    /**
     * Holds the player this view last subscribed to, so a later bind can detach from it.
     */
    private var boundPlayerManager: PlayerManager? = null

    fun bind() {
        val playerManager = playerManager
        // Detaches only when the pool now returns a different player; with the same player no
        // removal happens before the add below.
        boundPlayerManager?.takeIf { it !== playerManager }?.removeStateListener(this)
        boundPlayerManager = playerManager
        playerManager.addStateListener(this)
    }

    override fun onAdProgressChanged(progress: Progress) {
        B.progressBar.setBackgroundColor(MCDPGAssetManager.minifiedAdProgressColor)
        calculateProgressWidth(progress)
    }

    override fun onProgressChanged(progress: Progress) {
        B.progressBar.setBackgroundColor(MCDPGAssetManager.minifiedProgressColor)
        calculateProgressWidth(progress)
    }

    override fun onStateChanged(state: ContentState) {
        // A thumbnail is resolved only while none is loaded, so once one is set, later states
        // never replace it.
        if (currentThumb == null) {
            // A missing media source or thumbnail yields an empty string, which the check below
            // skips.
            val newThumb =
                state.mediaSource
                    ?.getThumbnail()
                    ?.buildUrl(DESIRED_THUMBNAIL_WIDTH)
                    .orEmpty()
            if (newThumb.isNotEmpty() && currentThumb != newThumb) {
                currentThumb = newThumb
                B.minifiedThumb.loadUrl(newThumb)
            }
        }

        // During an ad, both the ad badge and the thumbnail are shown; otherwise the thumbnail
        // appears only in the Idle or Completed state.
        if (state.isShowingAd()) {
            B.adIndicator.isVisible = true
            B.thumbnailContainer.isVisible = true
        } else {
            if (state is ContentState.Idle || state is ContentState.Completed) {
                B.thumbnailContainer.isVisible = true
            } else {
                B.thumbnailContainer.isVisible = false
            }

            B.adIndicator.isVisible = false
        }

        // The loader follows the loading state on its own, whether or not an ad is showing.
        if (state.isLoading()) {
            B.loaderContainer.isVisible = true
        } else {
            B.loaderContainer.isVisible = false
        }
    }
}
