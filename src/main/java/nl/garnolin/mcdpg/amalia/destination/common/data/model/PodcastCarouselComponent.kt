/*
 * Serializable Component with an optional title and a nested Component list; decoding fails
 * without componentName, while a missing title becomes null and missing content an empty list.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.destination.common.data.deserializer.LenientComponentListSerializer

@Serializable
data class PodcastCarouselComponent(
    override val componentName: String,
    val title: String? = null,
    @Serializable(with = LenientComponentListSerializer::class)
    val content: List<Component> = emptyList(),
) : Component()
