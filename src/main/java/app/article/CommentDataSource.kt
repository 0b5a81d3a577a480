/*
 * Comment operations keyed by article id; a null cursor asks for the first page, and posting takes
 * plain text.
 */
package app.article

import com.dallania.module.network.model.comments.GetCommentsResponse

interface CommentDataSource {
    suspend fun getComments(articleId: String, size: Int, cursor: String?): GetCommentsResponse

    suspend fun postComment(articleId: String, text: String)

    suspend fun flagComment(commentId: String, revisionId: String)
}
