package nl.garnolin.mcdpg.amalia.game.player.gameview.event

import kotlinx.serialization.json.Json

/**
 * The JSON format of the game page's events, shared by both event mappers.
 */
internal class JsPgsdkJsonSerialFormatFactory {
    fun getPolymorphicJson(): Json = Json(builderAction = PolymorphicJsonBuilder)
}
