/*
 * Holds a breaking-news teaser block parsed from JSON and offers null-free views of its fields.
 * Its tracking teasers come from converting it to a DossierTeaser and delegating to that.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.article.model.TeaserLayout
import app.article.model.TeaserProvider

@JsonClass(generateAdapter = true)
data class BreakingNewsTeaser(
    @Json(name = "primaryArticle") val primary: ArticleItem? = ArticleItem.empty(),
    @Json(name = "articleList") val list: List<ArticleItem>? = emptyList(),
    @Json(name = "dossierId") val dossierId: String?,
    @Json(name = "title") val dossierTitle: String?,
) : TeaserBlock(TeaserLayout.BREAKING_NEWS), TeaserProvider {

    /**
     * A JSON null for primaryArticle or articleList bypasses the constructor defaults, so these
     * fallbacks keep callers from seeing null.
     */
    val articles: List<ArticleItem> = list ?: emptyList()
    val primaryArticleOrDefault: ArticleItem = primary ?: ArticleItem.empty()
    private val titleOrEmpty: String = dossierTitle ?: ""
    val dossierIdOrEmpty: String = dossierId ?: ""

    override fun getTeasers(componentIndex: Int): List<TeaserInfo> {
        return toDossierTeaser().getTeasers(componentIndex)
    }

    /**
     * Passes the raw primary and list, which may be null, but a title already defaulted to an
     * empty string.
     */
    fun toDossierTeaser() = DossierTeaser(primary, list, dossierId, titleOrEmpty)
}
