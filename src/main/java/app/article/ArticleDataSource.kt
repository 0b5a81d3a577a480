/*
 * Fetches an article's detail and its paid data by id, so callers need not depend on one concrete
 * implementation.
 */
package app.article

import com.dallania.module.network.model.ArticleDetailPaidResponse
import com.dallania.module.network.model.ArticleDetailResponse

interface ArticleDataSource {
    suspend fun getNativeArticleData(articleId: String, cacCompatible: Boolean): ArticleDetailResponse

    suspend fun getNativeArticlePaidData(articleId: String): ArticleDetailPaidResponse
}
