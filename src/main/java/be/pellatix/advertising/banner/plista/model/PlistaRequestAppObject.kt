/*
 * Serializable app section of a Plista request: name, store URL and bundle are required, and the
 * other fields default to null.
 */
package be.pellatix.advertising.banner.plista.model

import kotlinx.serialization.Serializable

@Serializable
data class PlistaRequestAppObject(
    val name: String,
    val store_url: String,
    val bundle: String,
    val ver: String? = null,
    val category: List<String>? = null,
    val sectioncat: List<String>? = null,
    val pagecat: List<String>? = null,
)
