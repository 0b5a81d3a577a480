/*
 * An image source with alt text, which is empty when absent.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class ImageDto(
    val src: String,
    val alt: String = "",
)
