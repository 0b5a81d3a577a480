package nl.garnolin.mcdpg.amalia.ads.view

import android.view.ViewGroup
import nl.garnolin.mcdpg.amalia.ads.skin.AdSkin
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.core.core.model.AnalyticsEvent
import nl.garnolin.mcdpg.amalia.core.core.model.Control
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.ext.forceLayoutChildren
import nl.garnolin.mcdpg.amalia.core.ext.getChildAtOrNull
import nl.garnolin.mcdpg.amalia.core.player.OnPlayerManagerChangedListener
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import nl.garnolin.mcdpg.amalia.player.state.VideoFormat

/**
 * Holds a single shared [AdRenderer] and injects it into the container of the current [playerManager]
 * when [injectInto] is called.
 */
object AdVideoViewManager : StateMachine.StateListener, OnPlayerManagerChangedListener {

    /**
     * One renderer shared by all players. It moves between containers in injectInto.
     */
    var adRenderer: AdRenderer? = null

    var currentContainer: ViewGroup? = null

    // The player that is currently controlled by an [adRenderer]
    var playerManager: PlayerManagerLegacy? = null

    /**
     * -1 until the first injectInto; afterwards it holds the hashCode of the last container.
     */
    var currentBinding: Int = -1

    init {
        // Runs on first access to this object and registers it with the pool once.
        PlayerManagerPoolLegacy.addOnPlayerManagerChangedListener(this)
    }

    /**
     * Removes the ad renderer from its parent and drops it.
     */
    fun destroy() {
        (adRenderer?.parent as? ViewGroup)?.removeView(adRenderer)
        // The next read of instance builds a fresh renderer.
        adRenderer = null
    }

    val adOverlayContainer: ViewGroup
        get() = instance.B.adOverlayContainer

    val adControls: AdSkin? get() {
        // Null when the controls container has no child or its first child is not an AdSkin.
        return instance.B.controlsContainer.getChildAtOrNull(0) as? AdSkin
    }

    val instance: AdRenderer get() {
        // Created with AmaliaSdk.context rather than a container's context, because one instance
        // is reused across containers.
        return adRenderer ?: AdRenderer(AmaliaSdk.context).also { adRenderer = it }
    }

    /**
     * Plug the ad renderer into the given container and bind it to the [playerManager].
     * @param viewGroup the container in which the [AdRenderer] should be added
     * @param playerManager the player manager that should feed the ad renderer
     */
    fun injectInto(viewGroup: ViewGroup, playerManager: PlayerManagerLegacy) {
        // Cache the viewGroup of the player
        currentContainer = viewGroup
        // And the player is what we will inject to the viewGroup
        this.playerManager = playerManager
        (instance.parent as? ViewGroup)?.removeView(instance)

        // The renderer is detached from its old parent first, since a View with a parent cannot be
        // added elsewhere. Clearing the container makes the renderer its only child.
        viewGroup.removeAllViews()
        viewGroup.addView(instance)
        currentBinding = viewGroup.hashCode()

        // Binding happens after the renderer is attached, and on every call. This creates new
        // controls and adds the renderer as a state listener again.
        instance.bind(playerManager)
        viewGroup.forceLayoutChildren()
    }

    fun reinject() {}

    override fun onAnalyticsEvent(event: AnalyticsEvent) = Unit

    override fun onPlayerManagerChanged(playerManager: PlayerManagerLegacy) {
    }

    override fun onStateChanged(state: ContentState) = Unit

    override fun onProgressChanged(progress: Progress) = Unit

    override fun onError(amaliaException: AmaliaException) = Unit

    override fun onControlClicked(control: Control) = Unit

    override fun onVideoFormatChanged(videoFormat: VideoFormat) = Unit

    override fun onUiStateChanged(uiState: UIState) = Unit

    override fun onAdStateChanged(adState: AdState) = Unit

    override fun onAdProgressChanged(progress: Progress) = Unit

    override fun onAppEnteredBackground() = Unit

    override fun onAppEnteredForeground() = Unit
}
