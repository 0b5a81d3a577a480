/*
 * Builds MCDPGTrackingEvent values with a fixed category, a fixed source and the three ids as
 * parameters. Only the event name differs between share, close and player events. The factory
 * holds no state, so one instance can serve any number of calls.
 */
package nl.garnolin.mcdpg.amalia.tracking.game.destination

import nl.garnolin.mcdpg.amalia.tracking.data.AmaliaTrackingEventOrigin
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent

/**
 * Makes the tracking events of the games destination's player: interactions from the player, each
 * naming its publication, game variant and game.
 */
public class AmaliaGameDestinationPlayerTrackingEventFactory {
    public fun createShareEvent(gamePublicationId: String, gameVariantId: String, gameId: String): MCDPGTrackingEvent =
        createEvent(gamePublicationId, gameVariantId, gameId, SHARE)

    public fun createCloseEvent(gamePublicationId: String, gameVariantId: String, gameId: String): MCDPGTrackingEvent =
        createEvent(gamePublicationId, gameVariantId, gameId, CLOSE)

    /**
     * An event that the game player reports, under its own name.
     */
    public fun createPlayerEvent(
        gamePublicationId: String,
        gameVariantId: String,
        gameId: String,
        eventName: String,
    ): MCDPGTrackingEvent = createEvent(gamePublicationId, gameVariantId, gameId, eventName)

    /**
     * For example, createShareEvent("p1", "v2", "g3") gives the name GameShare, the category
     * Interaction and the parameters gamePublicationId=p1, gameVariantId=v2 and gameId=g3.
     */
    private fun createEvent(gamePublicationId: String, gameVariantId: String, gameId: String, name: String) =
        MCDPGTrackingEvent(
            name = name,
            category = CATEGORY,
            source = AmaliaTrackingEventOrigin.GamesDestinationPlayer.value,
            parameters = mapOf(
                KEY_GAME_PUBLICATION_ID to gamePublicationId,
                KEY_GAME_VARIANT_ID to gameVariantId,
                KEY_GAME_ID to gameId,
            )
        )

    private companion object {
        // These names match the legacy game factory's category and event names, so the host app
        // gets both kinds under the same names, told apart by source and by the extra ids.
        const val CATEGORY = "Interaction"
        const val SHARE = "GameShare"
        const val CLOSE = "GameClose"
        const val KEY_GAME_PUBLICATION_ID = "gamePublicationId"
        const val KEY_GAME_VARIANT_ID = "gameVariantId"
        const val KEY_GAME_ID = "gameId"
    }
}
