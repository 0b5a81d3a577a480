/*
 * Turns a news response into NewsItems: a private extension maps each news item, copying its
 * title, label and url and converting its image through ImageConverter.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.NewsItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.NewsItems
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.NewsItemsDto

/**
 * Converting the [NewsItemsDto].
 */
internal class NewsItemsConverter(
    private val imageConverter: ImageConverter
) {

    /**
     * Written as an extension on the nested item type, so from can map with a plain lambda and
     * still reach imageConverter.
     */
    private fun NewsItemsDto.NewsItemDto.toDomain() = NewsItem(
        title = title,
        label = label,
        url = url,
        image = imageConverter.from(image)
    )

    fun from(dto: NewsItemsDto) = NewsItems(
        items = dto.newsItems.map { newsItem -> newsItem.toDomain() }.toImmutableList()
    )
}
