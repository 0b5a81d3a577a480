package nl.garnolin.mcdpg.amalia.game.player.gameview.event

import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent

/**
 * Writes an event for the game page as a JSON object, which is also a JavaScript expression.
 */
internal class TransmittableGameEventMapper(private val json: Json) {
    fun toJsPayload(event: TransmittableGameEvent): String =
        json.encodeToString(TransmittableGameEvent.serializer(), event)
}
