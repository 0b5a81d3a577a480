/*
 * Pairs the mapped article list with the mapped ad list.
 */
package be.pellatix.advertising.banner.plista.model

internal data class PlistaResult(
    val articles: List<PlistaArticleItem>,
    val ads: List<PlistaAdItem>
)
