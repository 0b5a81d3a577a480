/*
 * Renders the saved podcast list with Compose. PodcastsBookmarksScreen reads the view model's
 * state and picks one of these views: a login wall, a loading screen, an error screen, an empty
 * message, or the list with a footer. PodcastBookmarkList copies the bookmarks into a local
 * observable list, so a swiped row vanishes at once while DismissHandler asks the view model to
 * remove it by mcId. Each PodcastItem shows artwork, the title, a season and episode line, and a
 * date and duration label. On tap it both runs the caller's callback and logs the tap with its
 * 1-based position.
 */
package app.readlater.podcast

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DismissDirection
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import analytics2.AnalyticsService2
import app.R
import app.compose.defaultTitleTextStyle
import app.readlater.ui.ContentType2
import app.readlater.ui.MyListEmptyContent
import app.readlater.ui.MyListLoginWallScreen
import app.readlater.ui.ReadLaterTracker
import app.ui.components.PremiumIndicator
import ui.error.ErrorScreen
import ui.error.ErrorType
import ui.loading.LoadingScreen
import authentication.AuthenticationService
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import nl.garnolin.mcdpg.amalia.model.ContentAccessCategory
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmark
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmarkListState
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/**
 * Red strip revealed behind a row as it slides toward the start, with the delete label pinned to
 * the end edge, where the swipe opens a gap.
 */
@Composable
internal fun DismissItemBackground() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Red),
        contentAlignment = Alignment.CenterEnd
    ) {
        Text(
            text = stringResource(R.string.delete),
            modifier = Modifier.padding(end = 10.dp),
            lineHeight = 18.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = Color.White,
                fontSize = 20.sp
            )
        )
    }
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun PodcastBookmarkList(
    bookmarkList: List<MCDPGPodcastBookmark>,
    onItemDismissed: (String) -> Unit,
    onItemClicked: (String) -> Unit,
    modifier: Modifier
) {
    // Keyed on bookmarkList, so a new list from the view model replaces this copy. Between such
    // updates, dismissed rows are removed only from this copy, which lets them disappear before
    // the view model reports back.
    val bookmarks = remember(bookmarkList) {
        mutableStateListOf<MCDPGPodcastBookmark>().apply { addAll(bookmarkList) }
    }
    LazyColumn(modifier = modifier) {
        // itemsIndexed is given no key, so key(mcId) makes the remembered dismiss state follow the
        // bookmark rather than the slot position. Without it, a removed row's swiped state could
        // carry over to the row that moves into its slot. index + 1 passes a 1-based position on
        // for tracking.
        itemsIndexed(items = bookmarks) { index, bookmark ->
            key(bookmark.mcId) {
                val dismissState = rememberDismissState(
                    confirmStateChange = DismissHandler(bookmarks, bookmark, onItemDismissed)
                )
                // Only EndToStart is allowed, which matches DismissHandler acting only on
                // DismissedToStart. animateItemPlacement slides the remaining rows into place
                // after one is removed.
                SwipeToDismiss(
                    state = dismissState,
                    modifier = Modifier.animateItemPlacement(),
                    directions = setOf(DismissDirection.EndToStart),
                    dismissThresholds = DismissThreshold,
                    background = { DismissItemBackground() },
                    dismissContent = {
                        PodcastItem(bookmark, onItemClicked, index + 1)
                    }
                )
            }
        }
    }
}

/**
 * One bookmark row: a clickable Row with the artwork beside a text area whose title block is
 * pinned to the top and whose date line is pinned to the bottom, followed by an inset divider.
 */
@Composable
private fun PodcastItem(
    bookmark: MCDPGPodcastBookmark,
    onClick: (String) -> Unit,
    index: Int
) {
    Column(
        modifier = Modifier.background(colorResource(R.color.primary_background))
    ) {
        Box {
            // IntrinsicSize.Max makes the row as tall as its tallest child. This gives the
            // fillMaxSize Box beside the image a bounded height, so it can align content to both
            // its top and its bottom.
            Row(
                modifier = Modifier
                    .padding(10.dp)
                    .height(IntrinsicSize.Max)
                    .clickable {
                        // The caller's callback runs before the tap is logged, and index is the
                        // 1-based list position.
                        onClick(bookmark.mcId)
                        ReadLaterTracker.trackLaterItem(bookmark.mcId, ContentType2.PODCAST, index)
                    },
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Placeholder, error and fallback share one drawable, so a load in progress, a
                // failed load and a null imageUrl all look the same. The SVG decoder lets vector
                // artwork load as well.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(bookmark.imageUrl)
                        .placeholder(R.drawable.podcast_placeholder)
                        .error(R.drawable.podcast_placeholder)
                        .fallback(R.drawable.podcast_placeholder)
                        .decoderFactory(SvgDecoder.Factory())
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(95.dp)
                        .clip(RoundedCornerShape(5.dp)),
                    contentScale = ContentScale.Fit
                )
                Box(modifier = Modifier.fillMaxSize()) {
                    Column(modifier = Modifier.align(Alignment.TopStart)) {
                        Text(
                            text = bookmark.title,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = defaultTitleTextStyle()
                        )
                        // When season and episode are both 0, this text is empty but still
                        // occupies its line.
                        Text(
                            text = bookmark.podcastDescription(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = colorResource(R.color.secondary_text),
                                fontSize = 14.sp,
                                lineHeight = 18.sp
                            )
                        )
                    }
                    Row(modifier = Modifier.align(Alignment.BottomStart)) {
                        val publicationDate = formatPublicationDate(bookmark.publicationTimestamp)
                        val durationMinutes = durationInMinutes(bookmark.duration)
                        // The premium badge is shown only for PayWall content and sits before the
                        // date text.
                        if (bookmark.isPayWall()) {
                            PremiumIndicator(
                                modifier = Modifier.padding(end = 5.dp),
                                contentDescription = stringResource(R.string.premium_content_title)
                            )
                        }
                        // The format arguments go in this order: the formatted date first, then
                        // the whole minutes.
                        Text(
                            text = stringResource(
                                R.string.podcast_publication_info,
                                publicationDate,
                                durationMinutes
                            ),
                            style = TextStyle(
                                color = colorResource(R.color.secondary_text),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = FontFamily(Font(R.font.podcast_label_font)),
                                lineHeight = 16.sp
                            )
                        )
                    }
                }
            }
        }
        // Drawn below the clickable Row, so the divider is not part of the tap area.
        Divider(
            modifier = Modifier.padding(horizontal = 10.dp),
            color = colorResource(R.color.divider)
        )
    }
}

/**
 * Full-width centred caption that sits under the list.
 */
@Composable
private fun PodcastsBookmarksFooter() {
    Text(
        text = stringResource(R.string.caption_list_my_list),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 25.dp, vertical = 10.dp),
        style = TextStyle(
            color = colorResource(R.color.footer_text),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    )
}

/**
 * Entry screen for saved podcasts. The view model is taken from the composition's owner unless one
 * is passed in, and onPodcastTap receives the tapped bookmark's mcId.
 */
@Composable
fun PodcastsBookmarksScreen(
    viewModel: PodcastsBookmarksViewModel = viewModel(),
    onPodcastTap: (String) -> Unit
) {
    val context = LocalContext.current
    trackListView(context)

    // Reading .value subscribes this composable, so every new state emitted by the view model
    // recomposes the screen.
    val state = viewModel.state.collectAsState().value

    // A required login takes precedence over bookmarkState. The early return skips every bookmark
    // branch, so no list, loading or error view is drawn.
    if (state.isLoginRequired) {
        MyListLoginWallScreen(
            titleRes = R.string.title_my_podcasts,
            messageRes = R.string.message_my_podcasts_login_wall,
            iconRes = R.drawable.ic_cd,
            onLoginButtonTap = {
                AuthenticationService.startLoginActivity(context)
            }
        )
        return
    }

    // Any bookmark state other than these three falls through to else and draws nothing.
    when (val bookmarkState = state.bookmarkState) {
        is MCDPGPodcastBookmarkListState.Loading -> {
            LoadingScreen()
        }
        is MCDPGPodcastBookmarkListState.Failure -> {
            // The error screen's button has no effect, because EmptyAction does nothing.
            ErrorScreen(onButtonTap = EmptyAction, errorType = ErrorType.GenericError())
        }
        is MCDPGPodcastBookmarkListState.Success -> {
            val bookmarkList = bookmarkState.value
            // A successful but empty result shows the empty message without the footer.
            if (bookmarkList.isEmpty()) {
                MyListEmptyContent(
                    titleRes = R.string.title_my_podcasts,
                    subtitleRes = R.string.caption_list_my_podcasts_empty,
                    iconRes = R.drawable.ic_cd
                )
            } else {
                Column(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // weight(1f) gives the list the height left over after the footer is measured,
                    // which keeps the footer at the bottom. Dismissals pass the bookmark's mcId to
                    // removePodcastFromList.
                    PodcastBookmarkList(
                        bookmarkList = bookmarkList,
                        onItemDismissed = viewModel::removePodcastFromList,
                        onItemClicked = onPodcastTap,
                        modifier = Modifier.weight(1f)
                    )
                    PodcastsBookmarksFooter()
                }
            }
        }
        else -> Unit
    }
}

/**
 * True only for the PayWall category; every other access category shows no premium badge.
 */
private fun MCDPGPodcastBookmark.isPayWall() =
    contentAccessCategory == ContentAccessCategory.PayWall

/**
 * Treats the timestamp as epoch milliseconds and formats it as day-month-year, using the device's
 * default locale and time zone. A new formatter is created on each call.
 */
private fun formatPublicationDate(timestamp: Long): String {
    return SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date(timestamp))
}

/**
 * toMinutes drops the remainder. For example, 2,700,000 ms gives 45 and 119,999 ms gives 1.
 */
private fun durationInMinutes(duration: Long): Long {
    return Duration.ofMillis(duration).toMinutes()
}

/**
 * Joins the non-zero parts with " - ". Season 2 with episode 5 gives both labels, season 0 drops
 * the season label, and both at 0 give an empty string.
 */
@Composable
private fun MCDPGPodcastBookmark.podcastDescription(): String =
    listOfNotNull(
        season.takeIf { it != 0 }?.let { stringResource(R.string.season, it) },
        episode.takeIf { it != 0 }?.let { stringResource(R.string.episode, it) }
    ).joinToString(" - ")

/**
 * Reports a screen view for this list with fixed page attributes, passing the context along with
 * the map.
 */
private fun trackListView(context: Context) {
    AnalyticsService2.trackScreen(
        hashMapOf<String, Any?>(
            "page_type" to "overview",
            "page_screen_name" to "list Mijn lijst Podcasts",
            "page_navpath" to "",
            "page_world_identifier" to "super_menu",
            "page_category" to ""
        ),
        context
    )
}
