package nl.garnolin.mcdpg.amalia.game.player.gameview.event

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent

/**
 * Reads a message of the game page; one that is no known event becomes Unknown.
 */
internal class ReceivableGameEventMapper(private val json: Json) {
    fun toReceivableGameEvent(data: String): ReceivableGameEvent =
        try {
            json.decodeFromString(ReceivableGameEvent.serializer(), data)
        } catch (e: SerializationException) {
            ReceivableGameEvent.Unknown
        } catch (e: IllegalArgumentException) {
            ReceivableGameEvent.Unknown
        }
}
