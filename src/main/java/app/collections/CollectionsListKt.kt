/*
 * Renders a collection article as one scrolling list. It filters the article's components, places
 * the first picture at the top as a cover, expands each inset block into a header, one item per
 * distinct child and a footer, then ends with a paywall item and share buttons. The list state is
 * seeded from a saved ArticleScrollState, reported back on dispose, drives the toolbar color, and
 * fires a one-time callback when the reader scrolls past a given depth. The table of contents
 * scrolls to inline articles through lazyItemIndexOf, which must count items in the same order and
 * amounts as the list builder.
 */
package app.collections

import android.content.Intent
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.background
import androidx.compose.material3.IconButton
import androidx.compose.animation.animateColorAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.article.ArticleScrollState
import app.article.model.ArticleBlockType
import app.article.collections.InlineArticle
import app.article.collections.TableOfContentsComponents
import app.article.collections.renderCoverPhoto
import app.article.collections.renderComponent
import analytics2.registerPercentageListener
import app.collections.CollectionsListComposables
import article.components.PayWall
import article.components.ShareButton
import article.components.SocialPlatform
import com.dallania.module.network.model.ArticleComponent
import com.dallania.module.network.model.ArticleDetail
import com.dallania.module.network.model.AuthorInfo
import com.dallania.module.network.model.InlineArticleComponent
import com.dallania.module.network.model.InsetComponent
import com.dallania.module.network.model.PictureComponent
import com.dallania.module.network.model.SubHeader
import com.dallania.module.network.model.TableOfContents
import com.pritefen.R
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool

/**
 * Builds the list and the toolbar from articleDetail. All actions go to the caller's callbacks,
 * except the toolbar share, which starts a system share chooser directly from the current context.
 */
@Composable
fun CollectionsList(
    articleId: String,
    articleDetail: ArticleDetail,
    scrollState: ArticleScrollState,
    view: View?,
    onArticleDispose: (ArticleScrollState) -> Unit,
    navigateToImageGallery: (id: String) -> Unit,
    onLinkClicked: (link: String) -> Unit,
    shareIntent: (SocialPlatform) -> Unit,
    onBackButtonClicked: () -> Unit,
    toggleReadLaterState: (String) -> Unit,
    openArticleDialog: (String, Int, Int, String, String, String) -> Unit,
    qualitativeDepth: Int,
    onQualitativeReadAchieved: () -> Unit,
) {
    // One embed view pool is remembered for the lifetime of this composition and shared by every
    // inline article and rendered component.
    val embedViewPool = remember { MCDPGEmbedViewPool() }
    val context = LocalContext.current
    // Starts at the saved position, so reopening an article shows the spot that onArticleDispose
    // last recorded.
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = scrollState.firstVisibleItemIndex,
        initialFirstVisibleItemScrollOffset = scrollState.firstVisibleItemScrollOffset,
    )

    // The table-of-contents callback runs outside composition, so it needs this scope to launch
    // the suspending scroll.
    val coroutineScope = rememberCoroutineScope()

    // Drops the block types this screen does not show. Both the LazyColumn and lazyItemIndexOf
    // walk this filtered list, so scroll targets only line up if both use it.
    val articleContentComponents = articleDetail.components.filter {
        it.actionType != ArticleBlockType.UNKNOWN &&
                it.actionType != ArticleBlockType.AD &&
                it.actionType != ArticleBlockType.PUBLISH_INFO &&
                it.actionType != ArticleBlockType.SHARE_BUTTONS &&
                it.actionType != ArticleBlockType.TITLE &&
                it.actionType != ArticleBlockType.TTS &&
                it.actionType != ArticleBlockType.LIVE_BLOG &&
                it.actionType != ArticleBlockType.LIVEFEED_MATCHSUMMARY
    }

    // Keeps the qualitative-read callback from firing more than once while this composable stays
    // in composition.
    var qualitativeReadAchieved by remember { mutableStateOf(false) }

    // Stays Unspecified until the list passes the scroll threshold. The value is animated below,
    // so the toolbar fades between colors instead of switching.
    var toolbarColor by remember {
        mutableStateOf(Color.Unspecified)
    }

    val animatedToolbarColor by animateColorAsState(
        targetValue = toolbarColor,
        label = "animatedToolbar"
    )

    val surfaceColor = colorResource(R.color.surfaceColor)

    // Re-evaluated on each change of the first item's scroll offset. For example, index 0 with
    // offset 80 gives surfaceColor, index 0 with offset 40 gives Unspecified, and index 62 gives
    // surfaceColor at any offset.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemScrollOffset }.collect {
            toolbarColor = if (listState.firstVisibleItemIndex > 61 || listState.firstVisibleItemScrollOffset > 61) {
                surfaceColor
            } else {
                Color.Unspecified
            }
        }
    }

    // Keyed on Unit, so it is set up once. When the list leaves composition it reports the last
    // first-visible index and offset, which the caller can pass back in as scrollState.
    DisposableEffect(Unit) {
        onDispose {
            onArticleDispose(
                ArticleScrollState(
                    firstVisibleItemIndex = listState.firstVisibleItemIndex,
                    firstVisibleItemScrollOffset = listState.firstVisibleItemScrollOffset,
                )
            )
        }
    }

    // Compares depth strictly against the first visible item index. For example, with
    // qualitativeDepth 5 the callback fires when item 6 becomes first visible, and the flag then
    // blocks any repeat.
    listState.registerPercentageListener { firstVisibleItemIndex, _, _, _ ->
        if (firstVisibleItemIndex > qualitativeDepth && !qualitativeReadAchieved) {
            onQualitativeReadAchieved()
            qualitativeReadAchieved = true
        }
    }

    val horizontalPadding = dimensionResource(R.dimen.collections_list_horizontal_padding)

    // the first picture is shown as cover photo
    val coverPhotoComponent = articleContentComponents.firstOrNull {
        // Only the first PictureComponent qualifies. If it has no picture url, no cover item is
        // added, yet the loop below still skips that picture.
        it is PictureComponent
    } as? PictureComponent

    // Flag for the loop below. The first PictureComponent reached is skipped because the header
    // already shows it as the cover.
    var coverPhoto = false

    // Name of the author in the first AuthorInfo, or null when there is none. Every inline article
    // receives this same name.
    val authorName = (articleContentComponents.firstOrNull {
        it is AuthorInfo
    } as? AuthorInfo)?.author?.name

    val totalInlineArticleCount =
        articleContentComponents.count { it is InlineArticleComponent } // total inline article count

    // Item order is an optional cover, then the items for each component, then the paywall item,
    // then the share item. lazyItemIndexOf repeats this count for the cover and component part.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(surfaceColor),
        state = listState,
        contentPadding = PaddingValues(horizontal = horizontalPadding),
    ) {
        // put cover photo as header
        coverPhotoComponent?.picture?.url?.let { url ->
            item {
                renderCoverPhoto(
                    url,
                    title = articleDetail.title,
                    label = articleDetail.label,
                )
            }
        }

        articleContentComponents.forEachIndexed {index, it ->
            when (it) {
                is InlineArticleComponent -> {
                    // Each inline article takes exactly one list slot, which lazyItemIndexOf
                    // counts through its default branch.
                    item {
                        InlineArticle(
                            inlineArticleComp = it,
                            totalInlineArticleCount = totalInlineArticleCount,
                            authorName = authorName,
                            onLinkClicked = onLinkClicked,
                            navigateToImageGallery = navigateToImageGallery,
                            embedViewPool = embedViewPool,
                            openArticleDialog = openArticleDialog,
                        )
                    }
                }
                is InsetComponent -> {
                    // An inset becomes a header item, then its children, then a footer item, so it
                    // takes 2 plus the number of distinct children in list slots.
                    item {
                        TableOfContentsComponents.CollectionTocHeader()
                    }

                    // get components
                    val componentList: List<ArticleComponent> = it.safeComponents.distinctBy {
                        // Drops repeated uniqueIds and keeps the first one. LazyColumn requires
                        // item keys to be unique across the list, so repeated ids would fail at
                        // runtime.
                        it.uniqueId
                    }

                    componentList.forEach {
                        // each item gets a unique key so Compose can keep track of its state across recompositions
                        item(
                            key = it.uniqueId,
                            contentType = it.actionType
                        ) {
                            // Two horizontal paddings sit on either side of the background. The
                            // outer one pulls the tinted box in from the list edges, and the inner
                            // one keeps the content off the box edge.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp)
                                    .background(colorResource(R.color.insetBackgroundColor))
                                    .padding(horizontal = 16.dp)
                            ) {
                                renderComponent(
                                    articleComponent = it,
                                    onLinkClicked = onLinkClicked,
                                    navigateToImageGallery = navigateToImageGallery,
                                    embedViewPool = embedViewPool,
                                    addSpacer = it !is SubHeader, // no spacer below sub header components
                                )
                            }
                        }
                    }

                    item {
                        TableOfContentsComponents.CollectionTocFooter()
                    }
                }
                is TableOfContents -> {
                    item {
                        Box(
                            modifier = Modifier.padding(
                                start = 16.dp,
                                top = 0.dp,
                                end = 16.dp,
                                bottom = 0.dp,
                            )
                        ) {
                            // scroll to the inline article with the selected index
                            TableOfContentsComponents.CollectionTableOfContents(
                                tableOfContentItem = it,
                                openWebView = { index ->
                                    articleContentComponents.firstOrNull {
                                        // Matches an inline article by its own index field, not by
                                        // its position in the list. The match, or null if there is
                                        // none, goes to lazyItemIndexOf to find the lazy item to
                                        // scroll to.
                                        it is InlineArticleComponent && it.index == index
                                    }.let {
                                        coroutineScope.launch {
                                            // Runs in coroutineScope because animateScrollToItem
                                            // suspends until the scroll animation ends.
                                            listState.animateScrollToItem(
                                                lazyItemIndexOf(
                                                    articleContentComponents,
                                                    it,
                                                    coverPhotoComponent?.picture?.url != null,
                                                )
                                            )
                                        }
                                    }
                                },
                            )
                        }
                    }
                }
                is PictureComponent -> {
                    // Mirrors lazyItemIndexOf, where the first picture adds no slot. Any later
                    // picture renders as a normal item.
                    if (!coverPhoto) {
                        coverPhoto = true
                        // Works like continue, so only this component is skipped and the loop goes
                        // on.
                        return@forEachIndexed
                    }

                    item {
                        renderComponent(
                            articleComponent = it,
                            onLinkClicked = onLinkClicked,
                            navigateToImageGallery = navigateToImageGallery,
                            embedViewPool = embedViewPool,
                            addSpacer = it !is SubHeader, // no spacer below sub header components
                        )
                    }
                }
                else -> {
                    item {
                        renderComponent(
                            articleComponent = it,
                            onLinkClicked = onLinkClicked,
                            navigateToImageGallery = navigateToImageGallery,
                            embedViewPool = embedViewPool,
                            addSpacer = it !is SubHeader, // no spacer below sub header components
                        )
                    }
                }
            }
        }

        // This slot always exists but emits nothing when no view is passed.
        item(contentType = "paywall") {
            view?.let {
                PayWall(view = it)
                Spacer(modifier = Modifier.height(10.dp))
            }
        }

        item {
            // The item is still added without share data; it is just empty then.
            if (articleDetail.share != null) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(32.dp))

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        //press share articles button
                        ShareButton(
                            socialName = SocialPlatform.FACEBOOK,
                            shareIntent = { platform: SocialPlatform ->
                                shareIntent(platform)
                            }
                        )
                        ShareButton(
                            socialName = SocialPlatform.X,
                            shareIntent = { platform: SocialPlatform ->
                                shareIntent(platform)
                            }
                        )
                        ShareButton(
                            socialName = SocialPlatform.WHATSAPP,
                            shareIntent = { platform: SocialPlatform ->
                                shareIntent(platform)
                            }
                        )
                    }

                    Spacer(modifier = Modifier.height(64.dp))
                }
            }
        }
    }

    // The toolbar gets the animated color, and read-later toggles for this articleId. A null
    // premiumContent counts as false.
    CollectionsToolbar(
        toolbarColor = animatedToolbarColor,
        isFreePremiumContent = articleDetail.premiumContent ?: false,
        addReadLater = { toggleReadLaterState(articleId) },
        shareArticle = {
            val shareTrailer = articleDetail.share?.content?.title + "\n\n" + articleDetail.share?.content?.text
            val sharableTitle = articleDetail.title
            Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TITLE, sharableTitle)
                putExtra(Intent.EXTRA_TEXT, shareTrailer)
                type = "text/plain"
            }.also { intent ->
                context.startActivity(
                    Intent.createChooser(
                        intent,
                        sharableTitle
                    )
                )
            }
        },
    ) {
        // Back navigation is left to the caller.
        IconButton(onClick = { onBackButtonClicked() }) {
            CollectionsListComposables.ToolbarBackButton()
        }
    }
}

// Maps a component to its LazyColumn item index, following the item layout built above.
private fun lazyItemIndexOf(
    components: List<ArticleComponent>,
    target: ArticleComponent?,
    hasCoverItem: Boolean,
): Int {
    // Starts at 1 when the cover header takes item 0, using the same url check as the header.
    var itemIndex = if (hasCoverItem) 1 else 0
    var coverSkipped = false
    // Walks the components in build order and adds each one's slot count until the target is
    // found. For example, with a cover and [Text, Picture, Inset with 3 distinct children,
    // InlineArticle]: Text is item 1, the picture adds 0, the inset adds 5, so the inline article
    // is item 7.
    for (component in components) {
        // Uses equals of the component type, so a component equal to the target but placed earlier
        // would be matched first.
        if (component == target) return itemIndex
        itemIndex += when (component) {
            is InsetComponent -> 2 + component.safeComponents.distinctBy { it.uniqueId }.size
            is PictureComponent -> if (coverSkipped) 1 else { coverSkipped = true; 0 }
            else -> 1
        }
    }
    // Returned when the target is null or does not appear in components.
    return -1
}
