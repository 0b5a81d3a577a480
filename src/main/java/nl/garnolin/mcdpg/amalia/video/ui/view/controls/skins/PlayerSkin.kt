package nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins

import nl.garnolin.mcdpg.amalia.core.core.model.Control
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource

/**
 * Interface describing the shape of the content player skins (the controls over a playing video).
 */
interface PlayerSkin {
    /**
     * The key for the player and therefore the PlayerManagerLegacy associated with this skin
     */
    var playerKey: String

    /**
     * The kind of skin; [PlayerSkinFactory] makes a new skin only when the kind a source needs differs
     */
    var type: String

    /**
     * The source the controls show
     */
    var source: AmaliaMediaSource?

    /**
     * Start listening to the player of [playerKey]
     */
    fun bind()

    fun show()

    fun hide()

    fun setVisibility(visible: Boolean)

    /**
     * Retrieve the player manager instance for this skin
     */
    val playerManager: PlayerManagerLegacy
        get() = PlayerManagerPoolLegacy.getPlayer(this, playerKey)

    /**
     * Notify others of a control being clicked in this skin
     */
    fun notifyControlClicked(control: Control) {
        // As in the ad skins, a failing lookup or state machine never reaches the view.
        try {
            playerManager.stateMachine.onControlClicked(control)
        } catch (e: Exception) {
            // failures while notifying are ignored
        }
    }
}
