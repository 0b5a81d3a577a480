/*
 * Shows ad video and ad controls for one legacy player manager at a time. bind moves the view's
 * listeners from the previous player to the new one, builds a fresh skin, hands the texture layer
 * to the ad player, and registers for state callbacks. Every state callback it overrides is passed
 * on to AdVideoViewManager. Ad state and UI state together decide visibility. The view is shown
 * while an ad is Ready or Buffering, and is hidden when minified only while such an ad is active.
 */
package nl.garnolin.mcdpg.amalia.ads.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import nl.garnolin.mcdpg.databinding.AdRendererBinding
import nl.garnolin.mcdpg.R
import nl.garnolin.mcdpg.amalia.ads.skin.AdSkin
import nl.garnolin.mcdpg.amalia.ads.skin.AdSkinFactory
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.ext.forceLayoutChildren
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy
import nl.garnolin.mcdpg.amalia.core.player.exo.ExoPlayerWrapper
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.core.player.state.UIState

/**
 * A custom view that renders ad video and its controls.
 */
@Suppress("RedundantVisibilityModifier")
public open class AdRenderer : AdStatefulBindingContainer<AdRendererBinding>, ExoPlayerWrapper.OnReleaseListener {

    public constructor(context: Context) : super(context)

    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    public var adSkin: AdSkin? = null

    public var shouldHandleMinifiedState = false

    /**
     * The setter passes the key on to the current skin. A skin created later gets the key in
     * createControls.
     */
    public var playerKey: String = ""
        set(value) {
            field = value
            adSkin?.playerKey = value
        }

    public val adLayer: AdVideoLayer
        get() = B.videoLayer

    /**
     * Allows the binding of a player manager to this custom view.
     *
     * @param playerManager The playerManager to bind to this view.
     */
    public fun bind(playerManager: PlayerManagerLegacy) {
        // The player of the last bind, under the old key, loses this view and its old skin first.
        PlayerManagerPoolLegacy.playerManagers[playerKey]?.let { old ->
            old.removeStateListener(this)
            (adSkin as? StateMachine.StateListener)?.let(old::removeStateListener)
        }
        createControls(playerManager)
        playerKey = playerManager.key
        // Assign video texture view to player manager.
        playerManager.adPlayerManager.setAdLayer(adLayer)
        playerManager.addStateListener(this)
    }

    public fun createControls(playerManager: PlayerManagerLegacy) {
        // Each call builds a new skin inside controlsContainer and replaces the one held in
        // adSkin.
        adSkin = AdSkinFactory.create(B.controlsContainer, playerManager)
        adSkin?.playerKey = playerKey
        adSkin?.bindWith(playerManager)
    }

    override fun layout(): Int {
        return R.layout.mcdpg_ad_renderer_container
    }

    override fun onAdProgressChanged(progress: Progress) {
        AdVideoViewManager.onAdProgressChanged(progress)
    }

    override fun onAdStateChanged(adState: AdState) {
        AdVideoViewManager.onAdStateChanged(adState)

        // For example, Ready shows the view and sets the flag. Any other ad state hides it and
        // clears the flag, so later UI changes leave visibility alone.
        if (adState is AdState.Ready || adState is AdState.Buffering) {
            shouldHandleMinifiedState = true
            visibility = View.VISIBLE
            (parent as? ViewGroup)?.forceLayoutChildren()
        } else {
            shouldHandleMinifiedState = false
            visibility = View.GONE
        }
    }

    override fun onError(amaliaException: AmaliaException) {
        AdVideoViewManager.onError(amaliaException)
    }

    override fun onProgressChanged(progress: Progress) {
        AdVideoViewManager.onProgressChanged(progress)
    }

    override fun onStateChanged(state: ContentState) {
        AdVideoViewManager.onStateChanged(state)
    }

    override fun onUiStateChanged(uiState: UIState) {
        AdVideoViewManager.onUiStateChanged(uiState)

        // With an active ad, minifying sets the view to GONE and restoring sets it to VISIBLE.
        // With no active ad, the flag is false and neither branch changes visibility.
        if (uiState.isMinified) {
            if (shouldHandleMinifiedState) visibility = View.GONE
        } else if (shouldHandleMinifiedState) {
            visibility = View.VISIBLE
        }

        (parent as? ViewGroup)?.forceLayoutChildren()
    }

    /**
     * Player release needs no handling here.
     */
    override fun onRelease(player: ExoPlayerWrapper) = Unit
}
