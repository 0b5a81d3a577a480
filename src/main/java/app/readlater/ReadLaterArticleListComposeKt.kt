/*
 * Renders the read-later screen in Compose from a ReadLaterState, showing an error screen, a
 * loading indicator, a login wall, an empty message or the article list. ReadLaterComposeList
 * picks the branch, and renderResultsList keeps a remembered mutable copy of the items. A swipe
 * from end to start removes a row from that copy and then reports the article id through
 * onItemDismissed. Each row shows a compact teaser over a red dismiss background, and rows whose
 * item reports isSeen are dimmed by dimIfSeen. A footer below the list picks its text from a
 * remote config flag.
 */
package app.readlater

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvafen.core.model.data.ReadLaterItem
import app.compact.CompactItemWithDivider
import app.remoteconfig.RemoteConfigUtils
import app.section.teasers.SectionConfig
import app.teaser2.TeaserLayoutFormat
import app.navigation.ArticleTapEvent
import app.readlater.ui.MyListEmptyContent
import app.readlater.ui.MyListLoginWallScreen
import ui.error.ErrorScreen
import ui.loading.LoadingScreen

/**
 * Shown behind a row while it is swiped. CenterEnd puts the label at the right edge, which is the
 * first part uncovered when the row is dragged from end to start.
 */
@Composable
private fun renderDismissBackground() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Red), contentAlignment = Alignment.CenterEnd
    ) {
        // The label is kept to one line and cut with an ellipsis instead of wrapping, so long text
        // cannot change the row height.
        Text(
            text = stringResource(id = 2132018077),
            modifier = Modifier.padding(end = 10.dp),
            lineHeight = 18.sp,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = TextStyle(
                color = Color.White,
                fontSize = 20.sp
            )
        )
    }
}

/**
 * Foreground of a row: the article converted to a teaser item in the COMPACT layout. The opaque
 * background hides the red dismiss background until the row moves. dimIfSeen comes later in the
 * chain, so its overlay is drawn over the row content.
 */
@Composable
private fun renderItemWithForeground(item: ReadLaterItem, onItemTap: (ArticleTapEvent) -> Unit) {
    CompactItemWithDivider(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.moove_light_grey))
            .dimIfSeen(item.isSeen()), item = item.article.toTeaserItem(),
            onItemTap = onItemTap,
            sectionConfig = SectionConfig(teaserLayoutFormat = TeaserLayoutFormat.COMPACT)
    )
}

/**
 * Branches are checked in priority order: an error wins over loading, and loading wins over the
 * login check. Only a logged-in user with no error and no loading reaches the list.
 */
@Composable
fun ReadLaterComposeList(
    readLaterState: ReadLaterState,
    onErrorActionTap: () -> Unit,
    onItemTap: (ArticleTapEvent) -> Unit,
    onItemDismissed: (String) -> Unit,
    onLoginButtonTap: () -> Unit
) {

    val modifier = Modifier
    val verticalArrangement = Arrangement.Top
    val horizontalAlignment = Alignment.CenterHorizontally
    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment
    ) {
        if (readLaterState.isError) {
            // When isError is true, error is expected to be set; the non-null assertion throws if
            // it is null.
            ErrorScreen(
                errorType = readLaterState.error!!,
                onButtonTap = {
                    onErrorActionTap.invoke()
                })
        } else if (readLaterState.loading) {
            LoadingScreen()
        } else if (!readLaterState.isUserLoggedIn) {
            MyListLoginWallScreen(
                titleRes = R.string.my_list_to_my_list, messageRes = R.string.my_list_login_screen_description, onLoginButtonTap = onLoginButtonTap)
        } else {
            renderResultsList(readLaterState, onItemTap, onItemDismissed, onLoginButtonTap)
        }
    }
}

/**
 * The footer text is chosen on each composition from the remote config boolean read with the keys
 * "FEATURE_LISTEN_LATER" and "enabled".
 */
@Composable
private fun renderFooter() {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 25.dp, vertical = 10.dp),
        text = stringResource(
            id = if (RemoteConfigUtils.getBoolean(
                    "FEATURE_LISTEN_LATER",
                    "enabled"
                )
            ) {
                R.string.my_list_list_footer_text_listen
            } else {
                R.string.my_list_list_footer_text
            }
        ),
        style = TextStyle(
            color = colorResource(id = R.color.moove_medium_grey),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        ),
    )
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
private fun renderResultsList(
    readLaterState: ReadLaterState,
    onItemTap: (ArticleTapEvent) -> Unit,
    onItemDismissed: (String) -> Unit,
    onLoginButtonTap: () -> Unit
) {

    // Local copy so dismissed items disappear immediately from the list
    val readLaterList = remember { readLaterState.readLaterContent.toMutableStateList() }

    // remember has no keys, so this is evaluated once on first composition and then kept. The
    // empty message needs both an empty initial copy and launched being true; later changes to
    // readLaterList or launched do not recompute it.
    val emptyVisible = remember {
        readLaterList.isEmpty() && readLaterState.launched
    }
    if (emptyVisible) {
        MyListEmptyContent(
            titleRes = R.string.my_list_to_my_list,
            subtitleRes = 2132018080
        )
    } else {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives the list only the height left over in the Column, which keeps the
            // footer visible below it.
            LazyColumn(
                modifier = Modifier.weight(1f)
            ) {
                // Keys come from article ids, so each row keeps its own dismiss state and
                // animateItemPlacement can animate neighbours when a row is removed. A null id
                // maps to an empty string. contentType groups rows by articleType so compositions
                // can be reused.
                items(
                    count = readLaterList.size,
                    key = {
                        readLaterList[it].article.id ?: ""
                    },
                    contentType = {
                        readLaterList[it].article.articleType
                    })
                {
                    val item = readLaterList[it]
                    // Runs when a swipe settles past the threshold. For DismissedToStart it
                    // removes the item from the local list first, so the row disappears at once,
                    // and then passes the id, or an empty string if it is null, to
                    // onItemDismissed. Returning true accepts every state change.
                    val dismissState = rememberDismissState(confirmStateChange = {
                        if (it == DismissValue.DismissedToStart) {
                            readLaterList.remove(item)
                            onItemDismissed(item.article.id.orEmpty())
                        }
                        true
                    })
                    // Only end-to-start swipes are enabled. A row counts as dismissed only once it
                    // is dragged past half of the swipe distance (FractionalThreshold 0.5).
                    SwipeToDismiss(state = dismissState,
                        modifier = Modifier.animateItemPlacement(),
                        directions = setOf(DismissDirection.EndToStart),
                        dismissThresholds = {
                            FractionalThreshold(0.5f)
                        },
                        background = {
                            renderDismissBackground()
                        }, dismissContent = {
                            renderItemWithForeground(
                                item = item,
                                onItemTap = onItemTap
                            )
                        })
                }
            }
            // The footer is placed after the LazyColumn inside the outer Column, so it does not
            // scroll with the items.
            renderFooter()
        }
    }
}

// Draws a translucent overlay on top of items that have already been seen
private fun Modifier.dimIfSeen(seen: Boolean): Modifier = composed {
    // The color is resolved inside composed because colorResource needs a composition. Alpha 0.5
    // makes the overlay half transparent.
    val dimColor = colorResource(id = R.color.moove_light_grey).copy(alpha = .5f)
    drawWithCache {
        // The content is drawn first and the rectangle after it, so the overlay lies on top.
        // drawRect with no size fills the whole draw area, and rows that are not seen draw
        // unchanged.
        onDrawWithContent {
            drawContent()
            if (seen) {
                drawRect(dimColor)
            }

        }
    }
}
