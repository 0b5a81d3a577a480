/*
 * Renders an article's body as one lazily scrolled list and reports scroll progress to analytics.
 * The list starts at the saved scroll position, and the current position is handed back through
 * onArticleDispose when the list leaves the composition. Article components come first, after an
 * optional sticky note header. Then come the paywall, comments, disclaimer, share buttons, a
 * recommendation trigger, ads and the cross-promotion grid. Analytics map the first visible list
 * index back to a component, and that mapping stays correct only while the header offset and the
 * inset flattening match how the items are emitted below.
 */
package article.components

import analytics2.AnalyticsService2
import analytics2.ScrollAction
import analytics2.registerPercentageListener
import android.content.Context
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import ad.teaser.AdItem
import app.article.ArticleScrollState
import app.article.CommentsState
import app.article.advertorial.AdvertorialDisclaimer
import article.components.CommentsSection
import app.article.model.ArticleBlockType
import app.ui.components.ArticleNote
import app.ui.components.NoteVariant
import brand.BrandResourceMapper
import lanvitec.LanviTecItem
import pritefen.recommendation.RecommendationTrigger
import pritefen.recommendation.RecommendationViewModel
import selritia.SelriTiaTimeline
import app.navigation.ArticleTapEvent
import com.dallania.module.network.model.ArticleComponent
import com.dallania.module.network.model.ArticleDetail
import com.dallania.module.network.model.InsetComponent
import com.dallania.module.network.model.SelriTia
import com.dallania.module.network.model.SubHeader
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Turns the content and state the caller passes in into list items and sends user actions back
 * through the callback parameters. Only the recommendation view model is obtained here by default,
 * through viewModel() scoped to the current owner.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ComponentsList(
    articleId: String,
    articleDetail: ArticleDetail,
    scrollState: ArticleScrollState,
    paywallView: View?,
    isPremium: Boolean,
    commentsEnabled: Boolean,
    commentsTitle: String?,
    commentsState: CommentsState?,
    onLanviTecItemTap: (ArticleTapEvent) -> Unit,
    onArticleDispose: (ArticleScrollState) -> Unit,
    onArticleAnalyticsAction: (ScrollAction) -> Unit,
    loadMoreComments: (storyId: String, perPage: Int?, cursor: String?) -> Unit,
    postComment: (storyId: String, text: String) -> Unit,
    reportComment: (storyId: String, commentId: String) -> Unit,
    navigateToLoginScreen: () -> Unit,
    navigateToImageGallery: (String) -> Unit,
    onLinkClicked: (String) -> Unit,
    onTtsFeedbackClicked: () -> Unit,
    adContext: Context,
    shareIntent: (SocialPlatform) -> Unit,
    recommendationViewModel: RecommendationViewModel = viewModel()
) {
    // State

    val mcdpgEmbedViewPool = remember { MCDPGEmbedViewPool() }

    // Scroll State
    val listState = rememberLazyListState(scrollState.firstVisibleItemIndex, scrollState.firstVisibleItemScrollOffset)
    // Is true when the last laid-out item is the final item of the list. For 20 items with visible
    // indices 16 to 19 it gives 19 + 1 == 20, so true; for an empty list it gives 0 + 1 == 0, so
    // false.
    val isLastItemVisible by remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) + 1 == layoutInfo.totalItemsCount
        }
    }

    // Memoize article data extraction
    val middleAd = remember { articleDetail.middleAd }
    // These remember calls have no keys, so they keep the values of the first composition even if
    // a new articleDetail arrives; components below is the only article data re-read on each
    // recomposition.
    val bottomAd = remember { articleDetail.bottomAd }
    val recommendationAd = remember { articleDetail.recommendationAd }
    val crossPromotion = remember { articleDetail.crossPromotion }
    val isAdvertorial = remember { articleDetail.advertorial == true }
    // The title header is only for advertorials with a non-blank label and no uitAndereMedia, so
    // it can never be true together with shouldShowMediaHeader.
    val shouldShowTitleHeader = remember {
        isAdvertorial && !articleDetail.label.isNullOrBlank() && articleDetail.uitAndereMedia == null
    }
    val shouldShowMediaHeader = remember { articleDetail.uitAndereMedia != null }
    // This is recomputed on every composition, unlike the remembered values above. UNKNOWN blocks
    // are dropped here, and the scroll analytics index into this filtered list, insets expanded.
    val components = articleDetail.componentsList.filter { it.actionType != ArticleBlockType.UNKNOWN }
    // A null comments object counts as disabled.
    val hasComments = remember {
        articleDetail.comments?.commentsEnabled == true
    }

    // Reading value here makes this composable recompose whenever uiState emits, which refreshes
    // the cross-promotion grid and its navigation ids.
    val recommendationViewState = recommendationViewModel.uiState.collectAsState().value

    // Track scroll
    listState.registerPercentageListener { percentage, lastVisibleItemNumber, firstVisibleItemIndex, elementInViewId ->
        val graphQLComponentIndex = if (shouldShowTitleHeader || shouldShowMediaHeader) firstVisibleItemIndex - 1 else firstVisibleItemIndex
        // Each inset sub-component is an item of its own. getOrNull gives null outside the
        // components, for example when the header, paywall, comments or ads are in view. The id
        // then falls back to elementInViewId.
        val graphQLComponent = components.flatMap { if (it is InsetComponent) it.components.distinctBy { sub -> sub.uniqueId } else listOf(it) }.getOrNull(graphQLComponentIndex)
        // Either sticky header takes list index 0, so component indices are one lower. With a
        // header and first visible index 3, the component looked up is entry 2, and the reported
        // item number is 4 because it is 1-based.
        onArticleAnalyticsAction(
            ScrollAction.UpdateScrollPercentage(
                percentage,
                graphQLComponent?.id ?: elementInViewId,
                firstVisibleItemIndex + 1,
                graphQLComponent?.id,
                lastVisibleItemNumber
            )
        )
    }

    // Runs once per entry into the composition and hands over the cross-promotion data read at the
    // first composition.
    LaunchedEffect(Unit) {
        recommendationViewModel.setCrossPromotion(crossPromotion, recommendationAd)
    }

    // Check if end of list is reached
    LaunchedEffect(listState) {
        // Sends EndReached each time the flag turns true, so scrolling away from the end and back
        // reports it again. The collection is cancelled when this effect leaves the composition.
        snapshotFlow { isLastItemVisible }
            .distinctUntilChanged()
            .onEach { isVisible -> if (isVisible) onArticleAnalyticsAction(ScrollAction.EndReached) }
            .launchIn(this)
    }

    // Save scroll position when disposing
    DisposableEffect(Unit) {
        // Reads the position at disposal time so that a later composition can feed it back into
        // rememberLazyListState and reopen at the same spot.
        onDispose { onArticleDispose(ArticleScrollState(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)) }
    }

    // The value is applied as padding on both horizontal sides of the list content, not at the
    // bottom.
    val paddingBottom = dimensionResource(R.dimen.grid_container_padding)

    // Item order here is what the scroll analytics and end detection see, so inserting an item
    // before the components would shift their index mapping.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(horizontal = paddingBottom)
    ) {

        // The media header takes precedence; a header of either kind is the only item that can
        // come before the components.
        if (shouldShowMediaHeader) {
            stickyHeader {
                // The mapper's result supplies a logo resource as first and a string resource as
                // second. A null result gives no logo and an empty description.
                val resources = BrandResourceMapper.getBrandResources(articleDetail.uitAndereMedia?.brand)
                ArticleNote(
                    variant = NoteVariant.Caution,
                    title = stringResource(R.string.uam_header_title),
                    description = resources?.second?.let { stringResource(it) } ?: "",
                    linkText = null,
                    labelDescription = stringResource(R.string.cd_note_uam),
                    logoRes = resources?.first
                )
            }
        } else if (shouldShowTitleHeader) {
            stickyHeader {
                ArticleNote(
                    variant = NoteVariant.Highlight,
                    title = stringResource(R.string.advertorial_header_title),
                    description = articleDetail.label ?: "",
                    linkText = stringResource(R.string.advertorial_header_link),
                    labelDescription = stringResource(R.string.cd_note_advertorial),
                    logoRes = null
                )
            }
        }
        components.forEachIndexed { _, component ->
            when (component) {
                is InsetComponent -> {
                    // Duplicates by uniqueId are dropped because uniqueId is the lazy list key,
                    // and Compose lazy lists reject duplicate keys. The analytics flattening
                    // applies the same dedupe, so both count the same items.
                    val subComponents = component.components.distinctBy { it.uniqueId }
                    // Each sub-component is its own list item, so an inset can scroll partly out
                    // of view.
                    subComponents.forEachIndexed { subIndex, subComponent ->
                        item(key = subComponent.uniqueId, contentType = subComponent.actionType.value) {
                            // Borders are drawn on the first and last sub-items so the separate
                            // items read as one framed block. With three sub-components, index 0
                            // gets the top border and index 2 the bottom one.
                            Box(
                                modifier = Modifier.fillMaxWidth().addBorders(
                                    top = subIndex == 0,
                                    bottom = subIndex == component.components.size - 1,
                                )
                            ) {
                                GenericArticleComponent(
                                    subComponent,
                                    isAdvertorial,
                                    articleDetail.uitAndereMedia,
                                    articleDetail.credit,
                                    articleDetail.label,
                                    isPremium,
                                    navigateToImageGallery,
                                    onLinkClicked,
                                    adContext,
                                    shareIntent,
                                    onTtsFeedbackClicked,
                                    mcdpgEmbedViewPool
                                )
                            }
                        }
                    }
                }

                is SelriTia -> {
                    // A timeline is a single unkeyed item that renders its moments through the
                    // same component renderer; it counts as one entry in the analytics mapping.
                    item(contentType = component.actionType.value) {
                        SelriTiaTimeline(component) { moment ->
                            GenericArticleComponent(
                                moment,
                                isAdvertorial,
                                articleDetail.uitAndereMedia,
                                articleDetail.credit,
                                articleDetail.label,
                                isPremium,
                                navigateToImageGallery,
                                onLinkClicked,
                                adContext,
                                shareIntent,
                                onTtsFeedbackClicked,
                                mcdpgEmbedViewPool
                            )
                        }
                    }
                }

                else -> {
                    // Keying by uniqueId keeps item state attached to the component across
                    // reorders, and contentType lets Compose reuse item slots between components
                    // of the same block type.
                    item(key = component.uniqueId, contentType = component.actionType.value) {
                        GenericArticleComponent(
                            component = component,
                            isAdvertorial = isAdvertorial,
                            uam = articleDetail.uitAndereMedia,
                            publishInfoText = articleDetail.credit,
                            introLabel = articleDetail.label,
                            isHighlighted = isPremium,
                            navigateToImageGallery = navigateToImageGallery,
                            onLinkClicked = onLinkClicked,
                            adContext = adContext,
                            shareOnClick = shareIntent,
                            onTtsFeedbackClicked = onTtsFeedbackClicked,
                            entertainmentEmbedViewPool = mcdpgEmbedViewPool
                        )

                        // The spacer sits inside the same item so it scrolls and is recycled with
                        // its component; sub-headers get no gap after them.
                        if (component !is SubHeader) {
                            Spacer(Modifier.height(10.dp))
                        }
                    }
                }
            }
        }

        // This item is always emitted, even if it is empty when there is no paywall view, so the
        // item count after it does not depend on the paywall.
        item(contentType = "paywall") {
            paywallView?.let {
                PayWall(it)
                Spacer(Modifier.height(10.dp))
            }
        }

        // The article data decides whether the section exists at all, while commentsEnabled is
        // passed on separately to the section itself.
        if (hasComments) {
            item(contentType = "comments") {
                // Until the caller supplies a comments state, the else branch asks for the first
                // page; once a state arrives, this branch replaces it on recomposition.
                if (commentsState != null) {
                    Column(
                        modifier = Modifier.padding(horizontal = 10.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        CommentsSection(
                            articleId,
                            commentsEnabled,
                            commentsTitle,
                            commentsState.totalComments,
                            commentsState.nextCursor,
                            commentsState.hasMore,
                            commentsState.comments,
                            loadMoreComments = loadMoreComments,
                            postComment = postComment,
                            reportComment = reportComment,
                            navigateToLoginScreen
                        )
                    }
                } else {
                    // This requests a first page of 3 comments from the start, since the cursor is
                    // null, once as this item enters the composition, not on each recomposition.
                    LaunchedEffect(articleId) { loadMoreComments(articleId, 3, null) }
                }
            }
        }

        val componentsDisclaimerKey = "advertorialDisclaimer"
        // An advertorial without uitAndereMedia gets the Advertorial style; any article with
        // uitAndereMedia gets the UAM style, whether or not it is an advertorial.
        if (isAdvertorial || shouldShowMediaHeader) {
            item(contentType = componentsDisclaimerKey) {
                AdvertorialDisclaimer(
                    articleDetail.label,
                    if (articleDetail.uitAndereMedia != null) HeaderStyle.UAM else HeaderStyle.Advertorial,
                    onLinkClicked
                )
            }
        }

        // Like the paywall item, this is always emitted and stays empty when the article has no
        // share data.
        item(contentType = "share") {
            if (articleDetail.share != null) {
                ShareButtons(shareIntent)

                Spacer(Modifier.height(10.dp))
            }
        }

        // The trigger's lambda loads recommendations for this article and section; the results
        // arrive through uiState and fill the grid items below.
        item {
            RecommendationTrigger { recommendationViewModel.loadRecommendation(articleId, articleDetail.sectionTitle) }
        }

        // The middle ad comes after the trigger and before the cross-promotion grid.
        if (middleAd != null) {
            item(contentType = "ad") {
                AdItem(adContext, middleAd.config, middleAd.hashCode())
            }
        }

        // Items have no keys, so they are identified by position. The contentType prefix keeps
        // grid slots from being reused for other item kinds that share the same raw type.
        val gridItems = recommendationViewState.flattenedLanviTec
        items(
            count = gridItems.size,
            key = null,
            contentType = {
                "crossPromotion_${gridItems[it].contentType}"
            },
        ) {
            // The click handler attaches the current lanviTecNavigationIds to the tap event
            // before forwarding it, then tracks the click.
            LanviTecItem(
                promoId = it,
                lanviTec = gridItems[it],
                onArticleTap = { newArticleTapEvent ->

                    onLanviTecItemTap(
                        newArticleTapEvent.copy(lanviTecNavigationIds = recommendationViewState.lanviTecNavigationIds)
                    )

                    AnalyticsService2.track("crosspromotion_teaser_click", HashMap())
                }, adContext = adContext,
            )
        }

        // The bottom ad, when present, is always the final list item, which is what
        // isLastItemVisible then detects.
        if (bottomAd != null) {
            item(contentType = "ad") {
                AdItem(adContext, bottomAd.config, bottomAd.hashCode())
            }
        }
    }
}
