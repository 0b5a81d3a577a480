/*
 * Immutable snapshot of the article screen: detail, loading and error flags, analytics, ad reload
 * hints, inline paywall view, scroll position, login info, comments and media. Only isLoggedIn and
 * username have no defaults, so every construction must supply them.
 */
package app.article

import android.view.View
import com.dallania.module.network.model.ArticleDetail
import com.pritefen.article.imagegallery.Image
import temptation.paywall.PaywallBundle
import ui.error.ErrorType

data class ArticleViewState(
    val articleDetail: ArticleDetail? = null,
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val error: ErrorType? = null,
    val forceLoad: Boolean = false,
    val analyticsData: List<Map<String, Any>> = emptyList(),
    val isAnalyticsConsumed: Boolean = false,
    val shouldReloadAds: Boolean = false,
    val mayReloadAds: Boolean = false,
    val inlinePayWall: View? = null,
    val offset: Int = 0,
    val scrollState: ArticleScrollState = ArticleScrollState(0, 0),
    val isLoggedIn: Boolean,
    val username: String?,
    val commentsState: CommentsState? = null,
    val images: List<Image> = emptyList(),
    val payWallBundles: List<PaywallBundle> = emptyList()
)
