/*
 * Holds one recommended article's display, tracking, link and publish or update time fields, and
 * any of them may be null.
 */
package be.pellatix.advertising.banner.plista.model

internal data class PlistaArticleItem(
    val category: String?,
    val imageUrl: String?,
    val title: String?,
    val description: String?,
    val objectId: String?,
    val trackingUrl: String?,
    val publishedTime: Long?,
    val updatedTime: Long?,
    val articleUrl: String?,
    val contentLabel: String?,
)
