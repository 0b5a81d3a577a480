/*
 * Implements CommentDataSource by building a new API service from ApiServiceFactory on every call,
 * then fetching comment pages, posting a comment or reporting one. Posting and reporting send JSON
 * Accept and Content-Type headers plus an Authorization value from the app component that the
 * context holds.
 */
package app.article

import android.content.Context
import com.dallania.module.network.model.comments.GetCommentsResponse
import com.pritefen.article.PostCommentBody
import com.pritefen.extension.getAppComponent
import network.api.ApiServiceFactory

class CommentsRepositoryImpl(
    private val context: Context
) : CommentDataSource {

    /**
     * A null cursor selects the first-page endpoint. Any non-null cursor is passed on to fetch the
     * page that follows it.
     */
    override suspend fun getComments(articleId: String, size: Int, cursor: String?): GetCommentsResponse {
        val api = ApiServiceFactory.createAnalyticsService()
        return if (cursor == null) {
            api.getCommentsFirstPage(articleId, size)
        } else {
            api.getComments(articleId, size, cursor)
        }
    }

    override suspend fun postComment(articleId: String, text: String) {
        val api = ApiServiceFactory.createAnalyticsService()
        api.postComment(
            articleId = articleId,
            body = PostCommentBody(text),
            headers = mapOf(
                "Accept" to "application/json",
                "Content-Type" to "application/json",
                "Authorization" to getUserInfoToken()
            )
        )
    }

    override suspend fun flagComment(commentId: String, revisionId: String) {
        val api = ApiServiceFactory.createAnalyticsService()
        api.reportComment(
            commentId = commentId,
            revisionId = revisionId,
            headers = mapOf(
                "Accept" to "application/json",
                "Content-Type" to "application/json",
                "Authorization" to getUserInfoToken()
            )
        )
    }

    /**
     * Falls back to an empty string when the context has no app component or the component has no
     * token. The request is still sent, with that empty Authorization value.
     */
    private suspend fun getUserInfoToken(): String {
        val authService = context.getAppComponent() ?: return ""
        return authService.getUserInfoToken() ?: ""
    }
}
