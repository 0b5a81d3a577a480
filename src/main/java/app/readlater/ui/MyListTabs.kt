/*
 * Shows a "my list" screen with a tab row above a swipeable horizontal pager: the first page holds
 * saved articles and the second saved podcasts. The pager state is the only record of the selected
 * page. Tab clicks animate the pager to the tapped index, swipes change its current page, and the
 * tab highlight and indicator both read that value back. Each change of the visible page reports a
 * page view typed by its index.
 */
package app.readlater.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.R
import app.compose.BrandSpecificAttributes
import app.readlater.ReadLaterScreen
import app.navigation.ArticleTapEvent
import app.readlater.podcast.PodcastsBookmarksScreen
import kotlinx.coroutines.launch
import java.util.Locale

@Composable
fun MyListTabs(
    startOnPodcasts: Boolean,
    onItemTap: (ArticleTapEvent, List<String>) -> Unit,
    onPodcastTap: (String) -> Unit,
) {
    // The order here fixes the page indices: 0 is articles and 1 is podcasts. Both the initial
    // page choice and the tracked content type rely on this order.
    val tabs = listOf(
        TabItem(R.string.my_list_tab_title_articles) {
            ReadLaterScreen(onItemTap = onItemTap)
        },
        TabItem(R.string.my_list_tab_title_podcasts) {
            PodcastsBookmarksScreen(onPodcastTap = onPodcastTap)
        }
    )
    // pageCount reads tabs.size, so there are two pages. startOnPodcasts = true opens on page 1.
    val pagerState = rememberPagerState(
        initialPage = if (startOnPodcasts) 1 else 0,
        pageCount = { tabs.size },
    )
    // animateScrollToPage suspends, so click handlers launch it in this composition-bound scope.
    val scope = rememberCoroutineScope()

    val context = LocalContext.current
    // Track a page view whenever the visible tab changes
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the starting page and then only values that differ from the last one,
        // so each visible page change is tracked once.
        snapshotFlow { pagerState.currentPage }.collect {
            // Any index other than 0 counts as a podcast view, which with two tabs means page 1.
            val type = if (it == 0) ContentType2.ARTICLE else ContentType2.PODCAST
            ReadLaterTracker.trackPageView(type, context)
        }
    }

    Column(modifier = Modifier) {
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = colorResource(id = R.color.background_primary),
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = Modifier
                        .tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                    color = colorResource(id = R.color.text_emphasis),
                )
            }
        ) {
            // Locale.ROOT keeps the uppercased titles the same whatever the device locale.
            tabs.forEachIndexed { index, tab ->
                Tab(
                    selected = index == pagerState.currentPage,
                    onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                    text = {
                        Text(
                            text = stringResource(tab.title).uppercase(Locale.ROOT),
                            style = TextStyle(
                                fontSize = 16.sp,
                                fontFamily = FontFamily(BrandSpecificAttributes.liveLabelStyle),
                            ),
                        )
                    },
                    selectedContentColor = colorResource(id = R.color.text_emphasis),
                    unselectedContentColor = colorResource(id = R.color.text_primary),
                )
            }
        }
        // Pages are drawn by indexing the same tabs list, so each tab matches its page.
        HorizontalPager(state = pagerState) { page ->
            tabs[page].screen()
        }
    }
}
