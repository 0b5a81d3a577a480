package app.readlater

import com.dallania.module.network.model.ArticleDetailResponse
import retrofit2.http.GET
import retrofit2.http.Path

/** The read-later list's service: each saved article as the news backend serves it, by its id. */
interface ReadLaterApi {
    @GET("article/{articleId}")
    suspend fun getArticle(@Path("articleId") articleId: String): ArticleDetailResponse
}
