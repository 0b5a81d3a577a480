/*
 * Models a local-news teaser block with a title, links, a primary article, and lists of articles
 * and deals. As a TeaserProvider, it turns the primary article and the article list into
 * TeaserInfo tracking records. The deal list is not part of those records.
 */
package com.dallania.module.network.model

import app.article.model.TeaserLayout
import app.article.model.TeaserProvider
import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LocalNewsTeaser(
  val title: String?,
  val url: String?,
  val dealsUrl: String?,
  @Json(name = "primaryArticle")
  _primaryArticle: ArticleItem? = ArticleItem.empty(),
  val articleList: List<ArticleItem>? = listOf(),
  val dealList: List<ArticleItem>? = listOf()
) : TeaserBlock(TeaserLayout.LOCAL_NEWS), TeaserProvider {
    val primaryArticle : ArticleItem? = _primaryArticle
    /**
     * If JSON gave an explicit null, this falls back to ArticleItem.empty() so getTeasers can read
     * it without null checks, while primaryArticle keeps the raw value.
     */
    val primaryArticleOrEmpty = _primaryArticle ?: ArticleItem.empty()

    /**
     * componentIndex is zero-based and each record stores it one-based; for example, index 2 gives
     * componentPosition "3".
     */
    override fun getTeasers(componentIndex: Int): List<TeaserInfo> =
        mutableListOf<TeaserInfo>().apply {
            // The primary article fills position "1" only when its id is non-blank.
            if (primaryArticleOrEmpty.id?.isNotBlank() == true) {
                add(TeaserInfo(
                        name = TeaserInfo.nameOf(primaryArticleOrEmpty),
                        list = primaryArticleOrEmpty.trackingInfo?.list,
                        componentPosition = (componentIndex + 1).toString(),
                        id = primaryArticleOrEmpty.id,
                        position = "1",
                        recoId = primaryArticleOrEmpty.trackingEvents?.firstOrNull()?.value?.reco_id,
                        brandSource = primaryArticleOrEmpty.trackingInfo?.brandSource))
            }
            addAll(articleList?.mapIndexed { index, articleItem ->
                TeaserInfo(
                        name = TeaserInfo.nameOf(articleItem),
                        list = articleItem.trackingInfo?.list,
                        componentPosition = (componentIndex + 1).toString(),
                        id = articleItem.id,
                        position = (index + size + 1).toString(),
                        recoId = articleItem.trackingEvents?.firstOrNull()?.value?.reco_id,
                        brandSource = articleItem.trackingInfo?.brandSource
                )
            }.orEmpty())
        }
}
