/*
 * Keeps the article screen's state in one StateFlow, and each public method changes it by copying
 * the previous ArticleViewState. Loading an article first marks the state as loading. It then
 * collects the use case's flow on the IO dispatcher, retrying on IOException, and writes either
 * the article data or an error into the state. Comment pages are merged into the list already
 * held. Posting and reporting comments only print failures and leave the state as it is.
 */
package app.article

import analytics2.AnalyticsService2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remoteconfig.RemoteConfigUtils
import authentication.AuthenticationService
import com.dallania.module.network.model.ArticleDetail
import com.pritefen.article.imagegallery.Image
import com.pritefen.dynamicconfig.DynamicConfigAccessor
import feedback.LorroviaFeedbackService
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import temptation.paywall.PaywallBundle
import ui.error.toErrorType

class ArticleViewModel(
    private val detailUseCase: ArticleDetailUseCase,
    private val feedbackService: LorroviaFeedbackService,
    private val authenticationService: AuthenticationService,
    dynamicConfigService: DynamicConfigAccessor
) : ViewModel() {

    /**
     * Read from dynamic config as a string with default "50"; toInt throws NumberFormatException
     * for a non-integer value, which makes construction of the view model fail.
     */
    val qualitativeReadThreshold: Int = dynamicConfigService.getString(arrayOf("COLLECTION_QUALITATIVE_READ_THRESHOLD"), "50").toInt()

    /**
     * Login status and user name are taken from the authentication service once here; later
     * changes arrive only through setLoginState.
     */
    private val stateFlow = MutableStateFlow(
        ArticleViewState(
            isLoggedIn = authenticationService.isLoggedIn(),
            username = authenticationService.userName
        )
    )
    val state: StateFlow<ArticleViewState> get() = stateFlow

    /**
     * Read once at construction and passed to every article load, so a changed remote value only
     * affects a new view model.
     */
    private val contentAccessEnabled = RemoteConfigUtils.getBoolean("FEATURE_CONTENT_ACCESS_CATEGORIES", "enabled")

    /**
     * Clears the inline paywall and forceLoad along with loading, but keeps any article detail and
     * images from an earlier successful load.
     */
    private fun setError(throwable: Throwable) {
        throwable.printStackTrace()
        stateFlow.update { oldState ->
            oldState.copy(
                isLoading = false,
                isError = true,
                error = throwable.toErrorType(),
                forceLoad = false,
                inlinePayWall = null
            ) }
    }

    private fun updateArticleData(articleDetail: ArticleDetail?, trackingEvents: List<Map<String, Any?>>, payWallBundles: List<PaywallBundle>, forceReload: Boolean, images: List<Image>) {
        stateFlow.update { oldState ->
            val payWallView = payWallBundles.firstOrNull { it.paywallPosition == "NO_POSITION" }?.payWallView

            oldState.copy(
                isLoading = false,
                isError = false,
                error = null,
                articleDetail = articleDetail,
                forceLoad = forceReload,
                analyticsData = trackingEvents.map { (AnalyticsService2.extractScreenInfo(it) ?: mapOf()) as Map<String, Any> },
                inlinePayWall = payWallView,
                images = images,
                payWallBundles = payWallBundles
            )
        }

        // A forced reload resets isAnalyticsConsumed in a second update so the new analytics data
        // counts as unconsumed; otherwise the previous flag is kept.
        if (forceReload) {
            stateFlow.update { oldState ->
                oldState.copy(isAnalyticsConsumed = false)
            }
        }
    }

    fun clearPayWallBundles() = stateFlow.update {
            oldState ->
        oldState.copy(payWallBundles = listOf())
    }

    fun loadArticleDetailData(articleId: String, forceReload: Boolean) {
        viewModelScope.launch {

            // forceLoad stays false while loading and gets the requested value back only when data
            // arrives.
            stateFlow.update { oldState -> oldState.copy(isLoading = true, forceLoad = false) }
            // launchIn starts a separate collection, so the outer coroutine ends at once, and a
            // second call while a load runs adds another collection writing to the same state.
            detailUseCase.loadArticleData(articleId, contentAccessEnabled)
                .flowOn(Dispatchers.IO)
                .retry(2) { e -> e is IOException}
                .catch { setError(it) }
                .onEach {
                    updateArticleData(it.articleDetail, it.trackingEvents, it.payWallBundles, forceReload, it.images)
                }
                .launchIn(viewModelScope)
        }
    }

    fun loadComments(articleId: String, limit: Int, cursor: String?) {
        viewModelScope.launch {
            detailUseCase.loadComments(articleId, limit, cursor)
            .flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .onEach {
                // distinctBy keeps the first occurrence, so old [a, b] plus new [b, c] gives [a,
                // b, c] with the previously loaded b.
                stateFlow.update { oldState -> oldState.copy(
                    commentsState = CommentsState(
                        totalComments = it.totalComments,
                        nextCursor = it.nextCursor,
                        hasMore = it.hasMore,
                        // Append to the comments loaded so far, dropping duplicates by id
                        comments = ((oldState.commentsState?.comments ?: listOf()) + it.comments).distinctBy { it.id }
                    )) }
            }
            .launchIn(viewModelScope)
        }
    }

    fun postComment(articleId: String, text: String) {
        viewModelScope.launch {
            // Nothing from the result reaches the state; the comment list changes only when
            // loadComments runs again.
            detailUseCase.postComment(articleId, text)
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .launchIn(viewModelScope)
        }
    }

    fun reportComment(commentId: String, revisionId: String) {
        viewModelScope.launch {
            detailUseCase.reportComment(commentId, revisionId)
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .launchIn(viewModelScope)
        }
    }

    fun logEvent(event: String) {
        feedbackService.sendEvent(event)
    }

    fun setScrollState(scrollState: ArticleScrollState) = stateFlow.update { oldState ->
        oldState.copy(scrollState = scrollState)
    }
    fun setConsumed(isAnalyticsConsumed: Boolean) = stateFlow.update { oldState ->
        oldState.copy(isAnalyticsConsumed = isAnalyticsConsumed)
    }

    /**
     * A null argument leaves that flag unchanged, so one flag can be set without touching the
     * other.
     */
    fun setAdReloadFlags(mayReloadAds: Boolean?, shouldReloadAds: Boolean?) {
        shouldReloadAds?.let {
            stateFlow.update { oldState ->
                oldState.copy(shouldReloadAds = shouldReloadAds)
            }
        }
        mayReloadAds?.let {
            stateFlow.update { oldState ->
                oldState.copy(mayReloadAds = mayReloadAds)
            }
        }
    }

    fun setLoginState(isLoggedIn: Boolean, username: String?) = stateFlow.update { oldState ->
        oldState.copy(isLoggedIn = isLoggedIn, username = username)
    }
}
