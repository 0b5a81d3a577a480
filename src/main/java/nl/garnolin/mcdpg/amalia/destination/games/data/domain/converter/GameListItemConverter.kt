/*
 * Maps one game entry of a list, swimlane or bundle to its domain form.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.GameListItemDto

/**
 * Converting the [GameListItemDto] within [GameListItem].
 */
internal class GameListItemConverter(private val imageConverter: ImageConverter) {
    /**
     * The DTO's image becomes the item's icon via ImageConverter, and the other fields are copied
     * unchanged.
     */
    fun from(dto: GameListItemDto) = GameListItem(
        id = dto.id,
        title = dto.title,
        subtitle = dto.subtitle,
        icon = imageConverter.from(dto.image),
        isPremium = dto.isPremium,
    )
}
