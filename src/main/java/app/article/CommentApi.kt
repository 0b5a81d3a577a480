/*
 * Retrofit endpoints for an article's comments: paged reading, posting, flagging a comment
 * revision and fetching the code-of-conduct lines. Posting and flagging take caller-supplied
 * headers on each request.
 */
package app.article

import com.dallania.module.network.model.comments.GetCommentsResponse
import com.pritefen.article.PostCommentBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CommentApi {
    @GET("comments/{articleId}")
    suspend fun getComments(
        @Path("articleId") articleId: String,
        @Query("size") size: Int,
        @Query("cursor") cursor: String?
    ): GetCommentsResponse

    /**
     * Same path as getComments but without a cursor. Retrofit drops null query values, so
     * getComments with a null cursor sends this same request.
     */
    @GET("comments/{articleId}")
    suspend fun getCommentsFirstPage(
        @Path("articleId") articleId: String,
        @Query("size") size: Int
    ): GetCommentsResponse

    @POST("comments/{articleId}")
    suspend fun postComment(
        @Path("articleId") articleId: String,
        @Body body: PostCommentBody,
        @HeaderMap headers: Map<String, String>
    )

    /**
     * The body defaults to an empty map, so callers may pass only ids and headers.
     */
    @POST("comments/flag/{commentId}/{revisionId}")
    suspend fun reportComment(
        @Path("commentId") commentId: String,
        @Path("revisionId") revisionId: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Map<String, String> = HashMap()
    )

    @GET("comments/code-of-conduct")
    suspend fun getCodeOfConduct(): List<String>
}
