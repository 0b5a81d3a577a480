/*
 * Serializable record pairing a name with its templates, which default to an empty list.
 */
package be.pellatix.advertising.banner.privivan.model

import kotlinx.serialization.Serializable

@Serializable
data class Product(
    val name: String,
    val templates: List<Template> = emptyList()
)
