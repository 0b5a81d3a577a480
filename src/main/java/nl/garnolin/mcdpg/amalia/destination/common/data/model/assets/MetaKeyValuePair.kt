/*
 * Serializable key/value pair whose fields both default to null when missing from input.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.model.assets

import kotlinx.serialization.Serializable

@Serializable
data class MetaKeyValuePair(
    val key: String? = null,
    val value: String? = null,
)
