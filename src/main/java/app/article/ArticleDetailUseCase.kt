/*
 * Builds the article screen's data. loadArticleData reads the free article once. Then, for each
 * paywall list the resolver emits, it decides whether to fetch paid components, appends them to
 * the free ones, filters snippets, inserts share buttons and a notification suggestion, and
 * collects gallery images. Every paywall emission yields a fresh ArticleBundleResponse, so one
 * load can produce several bundles. The comment methods wrap single repository calls in cold flows
 * that run only when collected.
 */
package app.article

import com.dallania.module.network.model.ArticleComponent
import com.dallania.module.network.model.ArticleDetailPaidResponse
import com.dallania.module.network.model.AD
import com.dallania.module.network.model.InsetComponent
import com.dallania.module.network.model.SelriTia
import com.dallania.module.network.model.NotificationSuggestion
import com.dallania.module.network.model.Paragraph
import com.dallania.module.network.model.PictureComponent
import com.dallania.module.network.model.ShareButtons
import com.dallania.module.network.model.Snippet
import com.dallania.module.network.model.comments.GetCommentsResponse
import com.pritefen.article.imagegallery.Image
import com.pellatix.temptationsdk.data.model.ContentType
import app.article.model.ArticleBlockType
import app.remoteconfig.RemoteConfigUtils
import temptation.paywall.TemptationPaywallResolver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.map

class ArticleDetailUseCase(
    private val temptationPaywallResolver: TemptationPaywallResolver,
    private val articleDetailRepository: ArticleDataSource,
    private val commentsRepository: CommentDataSource,
) {
    /**
     * Searches the top-level components plus components nested one level inside InsetComponent
     * blocks, with top-level pictures first; deeper nesting is not searched.
     */
    private fun extractImages(contentItems: List<ArticleComponent>): List<Image> {
        val nestedItems = contentItems.filterIsInstance<InsetComponent>().flatMap { it.components }
        val allItems = contentItems + nestedItems
        val pictureItems = allItems.filterIsInstance<PictureComponent>()

        val images = pictureItems.mapNotNull { item ->
            val picture = item.picture ?: return@mapNotNull null
            Image(
                url = picture.url.orEmpty(),
                caption = picture.caption,
                photographer = picture.credit
            )
        }
        return images
    }

    /**
     * Any exception from the paid fetch is replaced by a default response, so the bundle is still
     * built from the free components.
     */
    private suspend fun extractPaidContent(articleId: String) =
        try {
            articleDetailRepository.getNativeArticlePaidData(articleId)
        } catch (e: Exception) {
            e.printStackTrace()
            ArticleDetailPaidResponse()
        }


    /**
     * Cold flow that emits exactly one response and repeats the repository call on every
     * collection.
     */
    private fun freeNativeArticleFlow(articleId: String, cacCompatible: Boolean) =
        flow { emit(articleDetailRepository.getNativeArticleData(articleId, cacCompatible)) }

    private fun removeSnippetsBeforeLiveBlogs(list: List<ArticleComponent>): List<ArticleComponent> {
        // A snippet is dropped only when the very next component is a SelriTia. All other snippets
        // stay.
        val filtered = list.filterIndexed { i, component ->
            if (component is Snippet) {
                // For the last element getOrNull returns null, which is not a SelriTia, so a
                // trailing snippet is kept.
                list.getOrNull(i + 1) !is SelriTia
            } else true
        }
        return filtered
    }

    suspend fun loadArticleData(articleId: String, cacCompatible: Boolean): Flow<ArticleBundleResponse> =
        freeNativeArticleFlow(articleId, cacCompatible).flatMapMerge { response ->
            val articleDetail = response.articleDetail
            // Read once per free response, before the paywall flow starts, so every paywall
            // emission for that response uses the same flag value.
            val hasTemptationConfigEnabled =
                RemoteConfigUtils.getBoolean("FEATURE_TEMPTATION_SDK", "enabled")
            temptationPaywallResolver.getPaywallsFlow(
                contentId = articleId,
                zoneId = "toronto",
                contentType = ContentType.ARTICLE
            ).map {
                // True if any paywall bundle in this emission has reducedContent; an empty list
                // gives false.
                val reducedContent = it.any { it.reducedContent }
                val shouldLoadPaidArticle =
                    reducedContent.not() && articleDetail.restrictedContent == true
                // With the flag on, paid data is fetched only when no bundle reduces content and
                // restrictedContent is exactly true, so null counts as false. With the flag off,
                // it is fetched on every emission whatever the paywalls say.
                val nativeArticlePaidData =
                    if (hasTemptationConfigEnabled) {
                        if (shouldLoadPaidArticle) {
                            extractPaidContent(articleId)
                        } else {
                            ArticleDetailPaidResponse()
                        }
                    } else {
                        extractPaidContent(articleId)
                    }

                // Paid components go after the free ones, so snippet filtering and share button
                // placement work on the combined list.
                val safeComponents = articleDetail.componentsList + (nativeArticlePaidData.articleComponents)
                val components = insertShareButtons(
                    removeSnippetsBeforeLiveBlogs(safeComponents)
                )
                // The suggestion is inserted only when pushCategories is non-null.
                val finalComponents = articleDetail.pushCategories?.let { pushCategories ->
                    insertNotificationSuggestion(components, pushCategories)
                } ?: components
                // Images are taken from the list before the notification suggestion is added.
                val images = extractImages(components)
                ArticleBundleResponse(
                    trackingEvents = articleDetail.trackingEvents.orEmpty(),
                    articleDetail = articleDetail.copy(componentsList = finalComponents),
                    images = images,
                    payWallBundles = it
                )
            }
        }

    fun loadComments(articleId: String, page: Int, numberOfCommentsPerPage: String?): Flow<GetCommentsResponse> = flow {
        emit(commentsRepository.getComments(articleId, page, numberOfCommentsPerPage))
    }

    /**
     * Emits no value; the repository call runs when collected, and completion of the flow is the
     * only signal.
     */
    fun postComment(articleId: String, comment: String): Flow<Unit> = flow {
        commentsRepository.postComment(articleId, comment)
    }

    fun reportComment(commentId: String, revisionId: String): Flow<Unit> = flow {
        commentsRepository.flagComment(commentId, revisionId)
    }

    /**
     * Returns the index of the second Paragraph, or -1 when there are fewer than two; for example,
     * [Paragraph, AD, Paragraph] gives 2.
     */
    private fun findSecondParagraphIndex(list: List<ArticleComponent>): Int {
        var paragraphFound = false
        list.forEachIndexed { index, component ->
            if (component is Paragraph) {
                if (paragraphFound) return index
                paragraphFound = true
            }
        }
        return -1
    }


    private fun insertShareButtons(componentsList: List<ArticleComponent>): List<ArticleComponent> {
        val articleDate =
            componentsList.indexOfFirst { it.actionType == ArticleBlockType.PUBLISH_INFO }
        if (articleDate == -1)
            return componentsList

        // Example: with PUBLISH_INFO at 3 and TTS at 4, ShareButtons goes to 5, otherwise to 4.
        // When PUBLISH_INFO is last, the index equals the size and add appends.
        val ttsOffset =
            if (componentsList.getOrNull(articleDate + 1)?.actionType == ArticleBlockType.TTS) 2 else 1
        return componentsList.toMutableList().apply { add(articleDate + ttsOffset, ShareButtons()) }
    }

    // Inserted after the second paragraph, else after the first ad, else at the end.
    private fun insertNotificationSuggestion(
        componentsList: List<ArticleComponent>,
        notificationSuggestion: NotificationSuggestion
    ): List<ArticleComponent> {
        // The -1 from the search becomes 0, meaning no second paragraph; otherwise a second
        // paragraph at 4 gives insertion at 5.
        val safeParagraphSuggestion = findSecondParagraphIndex(componentsList) + 1

        val safeIndex =
            when {
                safeParagraphSuggestion > 0 -> safeParagraphSuggestion
                else -> {
                    // The same +1 trick: 0 means the list has no AD.
                    val componentsAfterAd = componentsList.indexOfFirst { it is AD } + 1
                    if (componentsAfterAd > 0) {
                        componentsAfterAd
                    } else {
                        componentsList.size
                    }
                }
            }

        return componentsList.toMutableList().apply {
            add(safeIndex, notificationSuggestion)
        }
    }
}
