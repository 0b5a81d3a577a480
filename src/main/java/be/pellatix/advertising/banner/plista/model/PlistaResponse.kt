/*
 * Serializable response that holds article and ad lists, with property names used directly as JSON
 * keys.
 */
package be.pellatix.advertising.banner.plista.model

import kotlinx.serialization.Serializable

@Serializable
internal data class PlistaResponse(
    val article_items: List<PlistaResponseArticle>,
    val ad_items: List<PlistaResponseAd>
)
