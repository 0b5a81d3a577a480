/*
 * Serializable shadow settings with no offset by default, zero blur, and a default-constructed
 * Color.
 */
package be.pellatix.advertising.banner.privivan.model

import kotlinx.serialization.Serializable

@Serializable
data class Shadow(
    val offset: Point? = null,
    val blur: Float = 0f,
    val color: Color = Color()
)
