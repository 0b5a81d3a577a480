package nl.garnolin.mcdpg.amalia.tracking.game.legacy

import nl.garnolin.mcdpg.amalia.tracking.data.AmaliaTrackingEventOrigin
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent

/**
 * Makes the tracking events of the legacy game overlay: interactions from the game overlay, each
 * naming its game.
 */
public class AmaliaLegacyGameTrackingEventFactory {
    public fun createShareEvent(gameId: String): MCDPGTrackingEvent = createEvent(gameId, SHARE)

    public fun createCloseEvent(gameId: String): MCDPGTrackingEvent = createEvent(gameId, CLOSE)

    /**
     * An event that the game player reports, under its own name.
     */
    public fun createPlayerEvent(gameId: String, eventName: String): MCDPGTrackingEvent = createEvent(gameId, eventName)

    private fun createEvent(gameId: String, name: String) = MCDPGTrackingEvent(
        name = name,
        category = CATEGORY,
        source = AmaliaTrackingEventOrigin.GameOverlay.value,
        parameters = mapOf(KEY_GAME_ID to gameId)
    )

    private companion object {
        const val CATEGORY = "Interaction"
        const val SHARE = "GameShare"
        const val CLOSE = "GameClose"
        const val KEY_GAME_ID = "gameId"
    }
}
