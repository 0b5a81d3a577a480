package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.destination.common.data.deserializer.LenientComponentListSerializer

/**
 * Represents a main/aside component.
 *
 * @property componentName api property name.
 * @property content list of inner content as both main and aside content.
 */
@Serializable
data class MainAsideComponent(
    override val componentName: String,
    @Serializable(LenientComponentListSerializer::class)
    val content: List<Component> = emptyList()
) : Component()
