package be.pellatix.advertising.banner.privivan.model

import kotlinx.serialization.Serializable

/**
 * A point of a native ad element (a shadow's offset, a gradient's end), in dp.
 */
@Serializable
data class Point(
    val x: Float = 0f,
    val y: Float = 0f,
)
