/*
 * Models a page as a Component that holds child components and optional page-level text, meta,
 * share and navigation data. The whole content list is decoded by LenientComponentListSerializer,
 * while each featured element is decoded on its own by ComponentDeserializer.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.destination.common.data.deserializer.ComponentDeserializer
import nl.garnolin.mcdpg.amalia.destination.common.data.deserializer.LenientComponentListSerializer
import nl.garnolin.mcdpg.amalia.destination.common.data.model.assets.Meta
import nl.garnolin.mcdpg.amalia.destination.common.data.model.assets.Tag
import nl.garnolin.mcdpg.amalia.model.ShareInfo

/**
 * Only componentName is required when decoding. A missing content becomes an empty list, and every
 * other absent field becomes null.
 */
@Serializable
data class PageComponent(
    override val componentName: String,
    @Serializable(with = LenientComponentListSerializer::class)
    val content: List<Component> = emptyList(),
    val description: String? = null,
    val featured: List<@Serializable(ComponentDeserializer::class) Component>? = null,
    val meta: Meta? = null,
    val shareInfo: ShareInfo? = null,
    val title: String? = null,
    val topNavigationItems: List<Tag>? = null
) : Component()
