/*
 * Serializable tag model; every field defaults to null, so a decoded tag may carry any subset.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.model.assets

import kotlinx.serialization.Serializable

@Serializable
data class Tag(
    val icon: String? = null,
    val link: Link? = null,
    val title: String? = null,
)
