/*
 * Serializable component whose nested content is decoded by LenientComponentListSerializer and
 * defaults to an empty list when absent.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.destination.common.data.deserializer.LenientComponentListSerializer

@Serializable
data class CarouselComponent(
    override val componentName: String,
    @Serializable(with = LenientComponentListSerializer::class) val content: List<Component> = emptyList()
) : Component()
