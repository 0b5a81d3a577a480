package nl.garnolin.mcdpg.amalia.destination.common.data.model.assets

import kotlinx.serialization.Serializable

/**
 * Where a component leads; missing keys decode as null.
 */
@Serializable
data class Link(
    val type: String? = null,
    val url: String? = null,
)
