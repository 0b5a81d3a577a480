/*
 * Serializable width and height of recommendation images in a Plista request.
 */
package be.pellatix.advertising.banner.plista.model

import kotlinx.serialization.Serializable

@Serializable
data class PlistaRequestImage(
    val width: Int,
    val height: Int,
)
