/*
 * Serializable width and height, both nullable, so either dimension may be absent.
 */
package be.pellatix.advertising.banner.privivan.model

import kotlinx.serialization.Serializable

@Serializable
data class Size(
    val width: Double? = null,
    val height: Double? = null
)
