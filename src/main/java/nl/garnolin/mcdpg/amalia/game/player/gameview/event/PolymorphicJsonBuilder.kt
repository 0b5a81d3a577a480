/*
 * Sets shared kotlinx.serialization options and, being a (JsonBuilder) -> Unit, can serve as a
 * Json { } builder block.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.event

import kotlinx.serialization.json.JsonBuilder

internal object PolymorphicJsonBuilder : (JsonBuilder) -> Unit {

    override fun invoke(json: JsonBuilder) {
        json.apply {
            // Polymorphic subtypes are selected by the "action" field.
            classDiscriminator = "action"
            coerceInputValues = true
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = true
        }
    }
}
