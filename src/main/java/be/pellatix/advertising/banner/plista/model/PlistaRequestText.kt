/*
 * Serializable request text spec that holds two integers, one for the title and one for the
 * description.
 */
package be.pellatix.advertising.banner.plista.model

import kotlinx.serialization.Serializable

@Serializable
internal data class PlistaRequestText(
    val title: Int,
    val description: Int
)
