package article.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.article.comments.CommentsForm
import app.article.comments.CommentsList
import app.ui.components.Button
import app.ui.components.ButtonVariant
import com.dallania.module.network.model.comments.Comment

/** Comments asked for by each tap on "more", as the list's first page is. */
private const val COMMENTS_PAGE_SIZE = 3

/**
 * An article's comments: the form that posts one (or leads to login while [commentsEnabled] is
 * false), the comments loaded so far with their report links, and a button for the next page
 * while the server has more.
 */
@Composable
fun CommentsSection(
    articleId: String,
    commentsEnabled: Boolean,
    commentsTitle: String?,
    totalComments: Int,
    nextCursor: String?,
    hasMore: Boolean,
    comments: List<Comment>,
    loadMoreComments: (storyId: String, perPage: Int?, cursor: String?) -> Unit,
    postComment: (storyId: String, text: String) -> Unit,
    reportComment: (storyId: String, commentId: String) -> Unit,
    navigateToLoginScreen: () -> Unit
) {
    CommentsForm(
        loggedIn = commentsEnabled,
        description = commentsTitle,
        commentCount = totalComments,
        postComment = { text -> postComment(articleId, text) },
        navigateToLoginScreen = navigateToLoginScreen
    )
    CommentsList(comments, showReport = commentsEnabled, reportComment = reportComment)
    if (hasMore) {
        Button(
            modifier = Modifier.padding(vertical = 10.dp),
            text = stringResource(R.string.comments_load_more),
            variant = ButtonVariant.Secondary,
            fullWidth = true
        ) {
            loadMoreComments(articleId, COMMENTS_PAGE_SIZE, nextCursor)
        }
    }
}
