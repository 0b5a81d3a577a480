package com.dallania.module.network.model

import app.article.model.TeaserLayout
import app.article.model.TeaserProvider
import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Block of item for dossier/ sequence articles
 */
@JsonClass(generateAdapter = true)
data class DossierTeaser(
    @Json(name = "primaryArticle")
    val primary: ArticleItem? = ArticleItem.empty(),

    @Json(name = "articleList")
    val list: List<ArticleItem>? = emptyList(),

    @Json(name = "id")
    val dossierId: String?,

    @Json(name = "title")
    val dossierTitle: String?
) : TeaserBlock(TeaserLayout.DOSSIER), TeaserProvider {
    /**
     * The defaults cover a missing key, but an explicit JSON null still reaches the constructor,
     * so these fallbacks cover that case too.
     */
    val articleList: List<ArticleItem> = list ?: emptyList()

    val primaryArticle: ArticleItem = primary ?: ArticleItem.empty()

    val title: String = dossierTitle ?: ""

    val id: String = dossierId ?: ""

    /** Number of list articles reported as teasers. */
    val teaserCount = 3

    /**
     * Example: componentIndex 2, a primary with an id, and five list articles give four entries,
     * all with componentPosition "3" and positions "1" to "4".
     */
    override fun getTeasers(componentIndex: Int): List<TeaserInfo> {
        val list = ArrayList<TeaserInfo>().apply {
            // A primary whose id is null or blank is left out, and the list positions then start
            // at 1.
            if (!primaryArticle.id.isNullOrBlank()) {
                add(
                    TeaserInfo(
                        name = TeaserInfo.nameOf(primaryArticle),
                        list = primaryArticle.trackingInfo?.list,
                        componentPosition = (componentIndex + 1).toString(),
                        id = primaryArticle.id,
                        recoId = primaryArticle.trackingEvents?.firstOrNull()?.value?.reco_id,
                        position = "1",
                        brandSource = primaryArticle.trackingInfo?.brandSource
                    )
                )
            }
        }

        // mapIndexed builds its whole result before addAll runs, so list.size here is 0 or 1 and
        // the positions continue after the primary.
        list.addAll(
            articleList.take(teaserCount).mapIndexed { i, article ->
                TeaserInfo(
                    name = TeaserInfo.nameOf(article),
                    list = article.trackingInfo?.list,
                    componentPosition = (componentIndex + 1).toString(),
                    id = article.id,
                    position = (i + list.size + 1).toString(),
                    recoId = article.trackingEvents?.firstOrNull()?.value?.reco_id,
                    brandSource = article.trackingInfo?.brandSource
                )
            }
        )

        return list
    }
}
