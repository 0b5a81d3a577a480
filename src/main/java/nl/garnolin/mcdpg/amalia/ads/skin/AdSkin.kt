package nl.garnolin.mcdpg.amalia.ads.skin

import com.google.ads.interactivemedia.v3.api.FriendlyObstruction
import nl.garnolin.mcdpg.amalia.core.core.model.Control
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy

/**
 * Interface describing the shape of ad skins
 */
interface AdSkin {
    /**
     * The key for the player and therefore the PlayerManagerLegacy associated with this view
     */
    var playerKey: String

    /**
     * Bind the ad skin to a player manager and use that player manager to instruct ad playback
     */
    fun bindWith(playerManager: PlayerManagerLegacy)

    /**
     * Retrieve the player manager instance for this skin
     */
    val playerManager: PlayerManagerLegacy
        get() = PlayerManagerPoolLegacy.getPlayer(this, playerKey)

    /**
     * Notify others of a control being clicked in this skin
     */
    fun notifyControlClicked(control: Control) {
        // playerManager is looked up in the pool on every access. Any exception from that lookup
        // or from the state machine is dropped here, so a control click never passes an error back
        // to the view.
        try {
            playerManager.stateMachine.onControlClicked(control)
        } catch (e: Exception) {
            // failures while notifying are ignored
        }
    }

    /**
     * @suppress
     */
    fun provideFriendlyObstructions(): List<FriendlyObstruction>
}
