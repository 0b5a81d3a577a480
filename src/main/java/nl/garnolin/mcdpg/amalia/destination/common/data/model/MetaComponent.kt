/*
 * Serializable metadata for a component: optional title, description and publication timestamp,
 * with lists of link bars and tags.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.destination.common.data.model.assets.Tag

/**
 * Defaults let decoded input omit every field except componentName.
 */
@Serializable
data class MetaComponent(
    override val componentName: String,
    val title: String? = null,
    val description: String? = null,
    val publicationTimestampMs: Long? = null,
    val links: List<LinkBarComponent> = emptyList(),
    val tags: List<Tag> = emptyList(),
) : Component()
