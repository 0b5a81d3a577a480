package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.destination.common.data.deserializer.LenientComponentListSerializer

/**
 * Represents a loadable list component.
 *
 * @property componentName api property name.
 * @property content list of inner loadable content.
 * @property contentCount total expected items count.
 * @property loadMorePath API endpoint path to load more of list.
 * @property loadMoreType source description of where to load more.
 */
@Serializable
data class LoadableListComponent(
    override val componentName: String,
    @Serializable(LenientComponentListSerializer::class)
    val content: List<Component> = emptyList(),
    val contentCount: Int? = null,
    val loadMorePath: String? = null,
    val loadMoreType: String? = null
) : Component()
