/*
 * Picks what the collections article screen shows from a single ArticleViewState: an error screen,
 * a loading placeholder, or the article list. The branches are tested in order, so an error wins
 * over loading. Every callback is passed straight through to CollectionsList, and position is
 * forwarded as qualitativeDepth.
 */
package app.collections

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.article.ArticleScrollState
import app.article.ArticleViewState
import article.components.ArticleLoadingTemplate
import article.components.SocialPlatform
import com.pritefen.extension.tabletHorizontalPadding
import ui.error.ErrorScreen

@Composable
fun CollectionsScreen(
    articleId: String,
    state: ArticleViewState,
    onArticleDispose: (articleScrollState: ArticleScrollState) -> Unit,
    refreshData: () -> Unit,
    navigateToImageGallery: (String) -> Unit,
    onLinkClicked: (String) -> Unit,
    shareIntent: (SocialPlatform) -> Unit,
    onBackButtonClicked: () -> Unit,
    toggleReadLaterState: (String) -> Unit,
    openArticleDialog: (String, Int, Int, String, String, String) -> Unit,
    position: Int,
    onQualitativeReadAchieved: () -> Unit
) {
    Box {
        // This assumes error is set whenever isError is true, because a null error throws at the
        // force-unwrap below.
        if (state.isError) {
            ErrorScreen(
                modifier = Modifier.tabletHorizontalPadding(),
                onButtonTap = refreshData,
                errorType = state.error!!
            )
        } else if (state.isLoading && state.articleDetail == null) {
            // The placeholder appears only while loading with no detail yet. If a detail already
            // exists during a reload, the else branch keeps showing it.
            ArticleLoadingTemplate(modifier = Modifier.tabletHorizontalPadding())
        } else {
            val articleDetail = state.articleDetail
            // When there is no error, no loading and still no detail, nothing is drawn inside the
            // Box.
            articleDetail?.let {
                CollectionsList(
                    articleId = articleId,
                    articleDetail = it,
                    scrollState = state.scrollState,
                    view = state.inlinePayWall,
                    onArticleDispose = onArticleDispose,
                    navigateToImageGallery = navigateToImageGallery,
                    onLinkClicked = onLinkClicked,
                    shareIntent = shareIntent,
                    onBackButtonClicked = onBackButtonClicked,
                    toggleReadLaterState = toggleReadLaterState,
                    openArticleDialog = openArticleDialog,
                    qualitativeDepth = position,
                    onQualitativeReadAchieved = onQualitativeReadAchieved
                )
            }
        }
    }
}
