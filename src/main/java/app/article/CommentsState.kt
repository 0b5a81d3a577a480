/*
 * Holds one loaded slice of comments with their total count, the cursor for the next page and
 * whether more pages exist.
 */
package app.article

import com.dallania.module.network.model.comments.Comment

data class CommentsState(
    val totalComments: Int,
    val nextCursor: String?,
    val hasMore: Boolean,
    val comments: List<Comment>
)
