/*
 * Decodes a list of components through ComponentDeserializer after first reshaping the JSON so the
 * list serializer always receives an array.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.deserializer

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonTransformingSerializer
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component

/**
 * This class leniently deserializes a List<Component>,
 * wrapping a single instance in a list.
 */
internal object LenientComponentListSerializer : JsonTransformingSerializer<List<Component>>(
    ListSerializer(ComponentDeserializer)
) {
    /**
     * Only decoding is reshaped. Encoding keeps the library's identity default, so a list is
     * always written back as an array.
     */
    override fun transformDeserialize(element: JsonElement): JsonElement =
        if (element !is JsonArray) {
            // For example, a single object {…} becomes [{…}] and decodes to a list of size one.
            JsonArray(listOf(element))
        } else {
            element
        }
}
