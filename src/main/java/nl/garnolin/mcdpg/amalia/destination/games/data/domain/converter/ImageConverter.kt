/*
 * Copies an image response into the domain Image. It is shared by the list, details, publication
 * and recently played converters.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.ImageDto

/**
 * Converting the [ImageDto] within [Image].
 */
internal class ImageConverter {
    fun from(dto: ImageDto) = Image(
        src = dto.src,
        alt = dto.alt,
    )
}
