/*
 * Picks what the article detail screen shows from one ArticleViewState and wraps it in
 * pull-to-refresh. It draws an error screen, a loading placeholder or the ComponentsList of
 * article content. Most callbacks are handed unchanged to the child that uses them. A local
 * reloading flag ties the refresh spinner to refreshes the user starts by pulling.
 */
package article.components

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.dallania.module.network.model.ArticleDetail
import analytics2.ScrollAction
import app.article.ArticleScrollState
import app.article.ArticleViewState
import app.article.CommentsState
import app.navigation.ArticleTapEvent
import com.pritefen.extension.tabletHorizontalPadding
import ui.error.ErrorScreen

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ArticleDetailScreen(
    articleId: String,
    state: ArticleViewState,
    isPremium: Boolean,
    onArticleDispose: (ArticleScrollState) -> Unit,
    refreshData: () -> Unit,
    updateToolbar: () -> Unit,
    onArticleAnalyticsAction: (ScrollAction) -> Unit,
    onArticleTap: (ArticleTapEvent) -> Unit,
    loadMoreComments: (String, Int?, String?) -> Unit,
    postComment: (String, String) -> Unit,
    reportComment: (String, String) -> Unit,
    navigateToLoginScreen: () -> Unit,
    navigateToImageGallery: (String) -> Unit,
    onLinkClicked: (url: String) -> Unit,
    onTtsFeedbackClicked: () -> Unit,
    adContext: Context,
    shareIntent: (target: SocialPlatform) -> Unit
) {
    // True only from a user pull until the load it starts ends, so loads started any other way
    // never show the spinner.
    var reloading by remember { mutableStateOf(false) }
    // Keyed on isLoading, so this runs on the first composition and on each change. Once a load
    // finishes, the flag drops and the spinner hides.
    LaunchedEffect(state.isLoading) {
        if (!state.isLoading) reloading = false
    }
    // The refreshing value needs both flags. After a pull, reloading is true at once, but
    // refreshing turns true only when isLoading does: pull gives (true, false), then (true, true),
    // then the load ends and gives (false, false).
    val pullRefreshState = rememberPullRefreshState(refreshing = reloading && state.isLoading, onRefresh = {
        reloading = true
        refreshData()
    })

    // The indicator is drawn after the content, so it sits above whichever branch is shown.
    Box(Modifier.pullRefresh(pullRefreshState), contentAlignment = Alignment.TopStart) {
        // Branch order sets priority. An error wins even over a loaded article, and the
        // placeholder appears only when there is no article yet.
        when {
            state.isError -> ErrorScreen(modifier = Modifier.tabletHorizontalPadding(), onButtonTap = refreshData, errorType = state.error!!)
            // A load that starts while a detail is already present falls to the else branch, so a
            // refresh keeps the old article visible.
            state.isLoading && state.articleDetail == null -> ArticleLoadingTemplate(Modifier.tabletHorizontalPadding())
            else -> {
                val detail: ArticleDetail? = state.articleDetail
                // With no error, no load and no detail, only the indicator is drawn.
                if (detail != null) {
                    // Called on every composition of this branch, before the list.
                    updateToolbar()
                    // isLoggedIn gates comments, username becomes the comments title, and
                    // onArticleTap is passed as onLanviTecItemTap.
                    ComponentsList(
                        articleId = articleId,
                        articleDetail = detail,
                        scrollState = state.scrollState,
                        paywallView = state.inlinePayWall,
                        isPremium = isPremium,
                        commentsEnabled = state.isLoggedIn,
                        commentsTitle = state.username,
                        commentsState = state.commentsState,
                        onLanviTecItemTap = onArticleTap,
                        onArticleDispose = onArticleDispose,
                        onArticleAnalyticsAction = onArticleAnalyticsAction,
                        loadMoreComments = loadMoreComments,
                        postComment = postComment,
                        reportComment = reportComment,
                        navigateToLoginScreen = navigateToLoginScreen,
                        navigateToImageGallery = navigateToImageGallery,
                        onLinkClicked = onLinkClicked,
                        onTtsFeedbackClicked = onTtsFeedbackClicked,
                        adContext = adContext,
                        shareIntent = shareIntent
                    )
                }
            }
        }
        PullRefreshIndicator(refreshing = reloading, state = pullRefreshState, modifier = Modifier.align(Alignment.TopCenter), contentColor = colorResource(R.color.colorPrimary))
    }
}
