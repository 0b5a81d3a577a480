/*
 * Retrofit endpoints that fetch an article's detail or its paid variant by id, each parsed into a
 * response model. Both send a density scale as a query parameter.
 */
package app.article

import app.network.DisplayScale
import com.dallania.module.network.model.ArticleDetailPaidResponse
import com.dallania.module.network.model.ArticleDetailResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ArticleApi {
    @GET("article/{articleId}")
    suspend fun getNativeArticleData(
        @Path("articleId") articleId: String,
        @Query("scale") scale: Float = DisplayScale.densityScale,
        @Query("cacCompatible") cacCompatible: Boolean = true
    ): ArticleDetailResponse

    @GET("article/{articleId}/paid")
    suspend fun getNativeArticlePaidData(
        @Path("articleId") articleId: String,
        @Query("scale") scale: Float = DisplayScale.densityScale
    ): ArticleDetailPaidResponse
}
