/*
 * Singleton that forwards each article request to a service obtained from ApiServiceFactory on
 * every call. The scale parameter is left at its default.
 */
package app.article

import com.dallania.module.network.model.ArticleDetailPaidResponse
import com.dallania.module.network.model.ArticleDetailResponse
import network.api.ApiServiceFactory

internal object DefaultArticleDataSource : ArticleDataSource {
    override suspend fun getNativeArticleData(articleId: String, cacCompatible: Boolean): ArticleDetailResponse =
        ApiServiceFactory.createSearchService().getNativeArticleData(articleId, cacCompatible = cacCompatible)

    override suspend fun getNativeArticlePaidData(articleId: String): ArticleDetailPaidResponse =
        ApiServiceFactory.createSearchService().getNativeArticlePaidData(articleId)
}
