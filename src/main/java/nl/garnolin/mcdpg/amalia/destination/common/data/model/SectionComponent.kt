/*
 * Serializable Component holding nested Components, read through LenientComponentListSerializer,
 * plus an optional link, subTitle and title; only componentName is required, other absent fields
 * decode to null and content to an empty list.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.destination.common.data.deserializer.LenientComponentListSerializer
import nl.garnolin.mcdpg.amalia.destination.common.data.model.assets.Link

@Serializable
data class SectionComponent(
    override val componentName: String,
    @Serializable(with = LenientComponentListSerializer::class)
    val content: List<Component> = emptyList(),
    val link: Link? = null,
    val subTitle: String? = null,
    val title: String? = null,
) : Component()
