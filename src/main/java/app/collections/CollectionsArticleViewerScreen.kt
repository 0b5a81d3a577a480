/*
 * Renders a collection article in Compose. An entry composable chooses an error, loading or
 * content view from an ArticleViewState. The content view draws a scrolling list: a header card, a
 * section and date line, the article's blocks with inset blocks flattened into separate rows, and
 * an optional share row, with a toolbar composed after the list. Scroll position comes in through
 * ArticleScrollState to seed the list state and goes back out through onArticleDispose when the
 * viewer leaves composition, so a caller can restore it. Most user actions arrive as callbacks,
 * but the toolbar's share action builds a send intent directly.
 */
package app.collections

import android.content.Intent
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.article.ArticleScrollState
import app.article.ArticleViewState
import app.article.collections.formatDate
import article.components.ArticleLoadingTemplate
import article.components.GenericArticleComponent
import article.components.ShareButton
import article.components.SocialPlatform
import article.components.addBorders
import analytics2.ScrollAction
import app.article.model.ArticleBlockType
import com.dallania.module.network.model.ArticleComponent
import com.dallania.module.network.model.ArticleDetail
import com.dallania.module.network.model.InsetComponent
import com.pritefen.R
import com.pritefen.extension.tabletHorizontalPadding
import app.navigation.ArticleTapEvent
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import theme.headerFont
import ui.error.ErrorScreen

/**
 * Entry point that maps the view state to one of three screens and passes every callback and label
 * through to CollectionsViewer unchanged.
 */
@Composable
fun CollectionsArticleViewerScreen(
    articleId: String,
    state: ArticleViewState,
    onArticleDispose: (ArticleScrollState) -> Unit,
    refreshData: () -> Unit,
    onArticleAnalyticsAction: (ScrollAction) -> Unit,
    onArticleTap: (item: ArticleTapEvent) -> Unit,
    navigateToImageGallery: (imageUuid: String) -> Unit,
    onLinkClicked: (url: String) -> Unit,
    shareIntent: (sharePlatform: SocialPlatform) -> Unit,
    onBackButtonClicked: () -> Unit,
    toggleReadLaterState: (uuid: String) -> Unit,
    sectionName: String?,
    date: String?,
    issueNumber: Int?,
    yearNumber: Int?,
    headerLabel: String?,
    ) {
    // The Box parents whatever CollectionsViewer emits, so its list and its toolbar are stacked
    // here, and the toolbar, composed later, draws above the list.
    Box(modifier = Modifier) {
        // Branch order matters. An error wins even when article data exists. If none of the three
        // cases matches, the Box stays empty.
        when {
            state.isError -> ErrorScreen(tabletHorizontalPadding(Modifier), refreshData, state.error)
            // The loading template shows only when there is nothing to display yet. A reload that
            // already has an article keeps showing the content branch instead of blanking it.
            state.isLoading && state.articleDetail == null -> ArticleLoadingTemplate(tabletHorizontalPadding(Modifier))
            // The smart cast is not available on the state property, so the non-null assertion
            // relies on the check just made in this branch condition.
            state.articleDetail != null -> CollectionsViewer(
                articleId = articleId,
                articleDetail = state.articleDetail!!,
                scrollState = state.scrollState,
                view = state.view,
                onLanviTecItemTap = onArticleTap,
                onArticleDispose = onArticleDispose,
                onArticleAnalyticsAction = onArticleAnalyticsAction,
                navigateToImageGallery = navigateToImageGallery,
                onLinkClicked = onLinkClicked,
                shareIntent = shareIntent,
                onBackButtonClicked = onBackButtonClicked,
                toggleReadLaterState = toggleReadLaterState,
                sectionName = sectionName,
                date = date,
                issueNumber = issueNumber,
                yearNumber = yearNumber,
                headerLabel = headerLabel
            )
        }
    }

}

/**
 * Builds the scrolling article body and its toolbar. The list scroll state is seeded from
 * scrollState, and the final position is reported through onArticleDispose.
 */
@Composable
fun CollectionsViewer(
    articleId: String,
    articleDetail: ArticleDetail,
    scrollState: ArticleScrollState,
    view: View?,
    onLanviTecItemTap: (item: ArticleTapEvent) -> Unit,
    onArticleDispose: (ArticleScrollState) -> Unit,
    onArticleAnalyticsAction: (ScrollAction) -> Unit,
    navigateToImageGallery: (imageUuid: String) -> Unit,
    onLinkClicked: (url: String) -> Unit,
    shareIntent: (sharePlatform: SocialPlatform) -> Unit,
    onBackButtonClicked: () -> Unit,
    toggleReadLaterState: (uuid: String) -> Unit,
    sectionName: String?,
    date: String?,
    issueNumber: Int?,
    yearNumber: Int?,
    headerLabel: String?,
) {
    // One embed view pool is kept for the life of this composition and is shared by every
    // GenericArticleComponent below.
    val viewPool = remember {
        MCDPGEmbedViewPool()
    }
    val context = LocalContext.current
    // The saved index and offset only seed the initial state. Later changes to scrollState do not
    // move an already remembered list.
    val articleDetailScrollState =
        rememberLazyListState(scrollState.firstVisibleItemIndex, scrollState.firstVisibleItemScrollOffset)

    // Drops block types this viewer does not render. SHARE_BUTTONS is among them because a share
    // row is drawn separately at the end of the list when articleDetail.share is present.
    val condensedComponents = articleDetail.components.filter { it.actionType != ArticleBlockType.UNKNOWN
            && it.actionType != ArticleBlockType.AD
            && it.actionType != ArticleBlockType.PUBLISH_INFO
            && it.actionType != ArticleBlockType.SHARE_BUTTONS
            && it.actionType != ArticleBlockType.TTS
            && it.actionType != ArticleBlockType.LIVE_BLOG
            && it.actionType != ArticleBlockType.LIVEFEED_MATCHSUMMARY }

    // The Unit key means the effect is set up once and disposed only when the viewer leaves
    // composition, not on every recomposition.
    DisposableEffect(Unit) {
        onDispose {
            // The current first visible index and offset are read at dispose time. Reopening the
            // article with this state restores the same position through rememberLazyListState.
            onArticleDispose(
                ArticleScrollState(
                    articleDetailScrollState.firstVisibleItemIndex,
                    articleDetailScrollState.firstVisibleItemScrollOffset
                )
            )
        }
    }

    val bodyContentPadding = dimensionResource(id = R.dimen.padding_body)

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.grey100)),
        state = articleDetailScrollState,
        contentPadding = PaddingValues(horizontal = bodyContentPadding)
    ) {
        // First list item: the issue header card followed by the centred section and date line, so
        // both scroll away with the content.
        item {
            CollectionsViewerHeader(issueNumber, yearNumber, headerLabel)
            Text(
                text = buildAnnotatedString {
                    // Builds a line of the form label plus bold section name, then an optional
                    // label plus bold formatted date.
                    append(stringResource(R.string.collections_section_label))
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(sectionName)
                    }

                    // When date is null, both the date label and the value are left out, leaving
                    // only the section part.
                    if (date != null) {
                        append(stringResource(R.string.collections_date_label))
                        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(formatDate(date))
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 32.dp,
                        vertical = 16.dp
                    ),
                color = colorResource(R.color.theme_dpg_blue),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                textAlign = TextAlign.Center,
            )
        }

        // Each remaining block becomes one or more lazy items. An inset block expands into one
        // item per child, and any other block maps to exactly one item.
        condensedComponents.forEachIndexed { index: Int, component: ArticleComponent ->
            val baseComponent: ArticleComponent = component

            if (baseComponent is InsetComponent) {
                // Lazy list keys must be unique, and a repeated key makes LazyColumn throw. Child
                // components with the same uniqueId inside one inset are therefore collapsed to
                // their first occurrence.
                val items = baseComponent.safeComponents
                    .distinctBy { insetComponent: ArticleComponent -> insetComponent.uniqueId }
                // Each inset child gets its own keyed item, which lets the list recycle children
                // individually rather than composing the whole inset as one row.
                items.forEachIndexed { insetIndex: Int, insetComponent: ArticleComponent ->
                    item(
                        key = insetComponent.uniqueId,
                        contentType = insetComponent.actionType.value,
                    ) {
                        // Borders frame the inset group as a whole. For example, with three
                        // children, index 0 draws only the top border, index 2 draws only the
                        // bottom one, and index 1 draws neither.
                        Box(
                            modifier = addBorders(
                                articleInsetColor = Modifier.fillMaxWidth(),
                                topBorderEnabled = (insetIndex == 0),
                                bottomBorderEnabled = (insetIndex == baseComponent.safeComponents.size - 1)
                            )
                        ) {
                            GenericArticleComponent(
                                component = insetComponent,
                                isInset = false,
                                uitAndereMedia = articleDetail.uitAndereMedia,
                                credit = articleDetail.credit,
                                label = articleDetail.label,
                                isAppendix = false,
                                navigateToImageGallery = navigateToImageGallery,
                                onLinkClicked = onLinkClicked,
                                context = context,
                                shareIntent = shareIntent,
                                onClick = {},
                                viewPool = viewPool,
                                isExternalElement = false,
                            )
                        }
                    }
                }
                // Skips the generic item below, so the inset container itself is never rendered as
                // a block.
                return@forEachIndexed
            }

            // Using the block's uniqueId as the key keeps item identity stable across
            // recompositions. Using its type value as contentType lets the list reuse compositions
            // between blocks of the same type.
            item(
                key = baseComponent.uniqueId,
                contentType = baseComponent.actionType.value,
            ) {
                GenericArticleComponent(
                    component = baseComponent,
                    isInset = false,
                    uitAndereMedia = articleDetail.uitAndereMedia,
                    credit = articleDetail.credit,
                    label = articleDetail.label,
                    isAppendix = false,
                    navigateToImageGallery = navigateToImageGallery,
                    onLinkClicked = onLinkClicked,
                    context = context,
                    shareIntent = shareIntent,
                    onClick = {},
                    viewPool = viewPool,
                    isExternalElement = false,
                )
            }
        }

        // Last list item. It is always added, but it has no content unless the article carries
        // share data.
        item {
            if (articleDetail.share != null) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            colorResource(id = R.color.cardBgColor),
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(32.dp))
                    // Three fixed platform buttons share the shareIntent callback, with 32dp of
                    // spacing above and below the row.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        ShareButton(sharePlatform = SocialPlatform.FACEBOOK, shareIntent = shareIntent)
                        ShareButton(sharePlatform = SocialPlatform.X, shareIntent = shareIntent)
                        ShareButton(sharePlatform = SocialPlatform.WHATSAPP, shareIntent = shareIntent)
                    }
                    Spacer(modifier = Modifier.height(32.dp))
                }
            }
        }
    }

    val toolbarColor = colorResource(id = R.color.cardBgColor)
    // A missing read-later flag is treated as not saved.
    val isReadLater = articleDetail.isReadLater ?: false

    // Arguments are positional. In order they are the background colour, the read-later toggle
    // bound to this articleId, the share action, the current read-later state, the navigation icon
    // content and a size value.
    CollectionsToolbar(
        toolbarColor,
        { toggleReadLaterState(articleId) },
        {
            // Opens the system share sheet with the article's title and share content
            val title = articleDetail.title
            // The share text is the content text and the URL separated by a blank line. For
            // example, text "Read this" and URL "u" give "Read this\n\nu".
            val shareText = "${articleDetail.share?.content?.text}\n\n${articleDetail.share?.content?.url}"
            // ACTION_SEND with a text/plain type lets any app that accepts plain text receive the
            // title and body extras.
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TITLE, title)
                putExtra(Intent.EXTRA_TEXT, shareText)
                type = "text/plain"
            }
            // Wrapping the intent in a chooser makes the system show its app picker every time,
            // using the article title as the picker heading.
            context.startActivity(Intent.createChooser(intent, title))
        },
        isReadLater,
        {
            // The back icon has no content description, so accessibility services will not
            // announce a label for it.
            IconButton(onClick = onBackButtonClicked) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        48,
    )
}

/**
 * Draws the issue header: a card with a round number badge and an issue and year line, followed by
 * a tinted image below the card.
 */
@Composable
fun CollectionsViewerHeader(
    number: Int?,
    subNumber: Int?,
    headerLabel: String?,
) {
    // The 48dp top padding pushes the header down from the top of the list.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 48.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.cardBgColor))
                .padding(30.dp),
            verticalArrangement = Arrangement.spacedBy(30.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Clipping to a circle before setting the background and size gives a 72dp round
            // badge, with the number centred inside it.
            Column(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(colorResource(id = R.color.grey900))
                    .size(72.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The badge and the issue line both render number through string interpolation.
                Text(
                    text = "${number}",
                    color = colorResource(R.color.navigation_icons_tint),
                    fontSize = 40.sp,
                    fontFamily = FontFamily(headerFont),
                    lineHeight = 48.sp
                )
            }
            // Reads as issue label plus bold number, then year label plus bold subNumber. A null
            // subNumber leaves only the year label.
            Text(
                text = buildAnnotatedString {
                    append(stringResource(R.string.collections_issue_label))
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append("${number}")
                    }
                    append(stringResource(R.string.collections_year_label))
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(subNumber?.toString() ?: "")
                    }
                },
                modifier = Modifier
                    .fillMaxWidth(),
                color = colorResource(R.color.navigation_icons_tint),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                textAlign = TextAlign.Center,
            )
        }
        // The image is tinted with the same colour as the card above it.
        Image(
            painter = painterResource(R.drawable.ic_bval_small),
            contentDescription = null,
            colorFilter = ColorFilter.tint(colorResource(id = R.color.cardBgColor)),
        )
    }
}
