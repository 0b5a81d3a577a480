package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable

/**
 * The featured tiles of a section; a missing content key decodes to an empty list.
 */
@Serializable
data class FeaturedListComponent(
    override val componentName: String,
    val content: List<TileComponent> = emptyList()
) : Component()
