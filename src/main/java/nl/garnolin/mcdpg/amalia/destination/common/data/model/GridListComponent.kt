package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.destination.common.data.deserializer.LenientComponentListSerializer

/**
 * Components shown as a grid; a missing content key decodes to an empty list.
 */
@Serializable
data class GridListComponent(
    override val componentName: String,
    @Serializable(with = LenientComponentListSerializer::class)
    val content: List<Component> = emptyList(),
    val title: String? = null
) : Component()
