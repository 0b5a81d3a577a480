/*
 * Maps one recently played option from the response into its domain item, using the shared
 * ImageConverter.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.RecentlyPlayedOptionItem
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.RecentlyPlayedOptionsDto

/**
 * Converting a [RecentlyPlayedOptionsDto.Option] within [RecentlyPlayedOptionItem].
 */
internal class RecentlyPlayedOptionItemConverter(private val imageConverter: ImageConverter) {
    /**
     * Unlike GameListItem, this item carries no premium flag. The DTO's image becomes the icon.
     */
    fun from(dto: RecentlyPlayedOptionsDto.Option) = RecentlyPlayedOptionItem(
        gameId = dto.gameId,
        title = dto.title,
        subtitle = dto.subtitle,
        icon = imageConverter.from(dto.image),
    )
}
