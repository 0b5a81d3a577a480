/*
 * Decodes the news response: items with a title, a URL and an image, plus an optional label.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class NewsItemsDto(val newsItems: List<NewsItemDto>) {
    @Serializable
    data class NewsItemDto(
        val title: String,
        val label: String = "",
        val url: String,
        val image: ImageDto,
    )
}
