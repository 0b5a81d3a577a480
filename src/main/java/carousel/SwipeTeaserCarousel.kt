/*
 * Chooses how to show a list of articles based on the variant. A Carousel variant gets a
 * remembered pager state, a page-change reporter and CarouselTeaser. A Single variant shows only
 * the first article, and any other variant shows nothing.
 */
package carousel

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import com.zenvafen.core.model.data.ArticleItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.section.teasers.SectionConfig
import app.navigation.ArticleTapEvent
import singleteaser.SingleArticleTeaser

@Composable
fun SwipeTeaserCarousel(
    carouselItems: List<ArticleItem>,
    onItemTap: (ArticleTapEvent) -> Unit,
    sectionConfig: SectionConfig,
    onSwipeEvent: (Int, Int) -> Unit,
    variant: CarouselVariant
) {
    when (variant) {
        is CarouselVariant.Carousel -> {
            val coroutineScope: CoroutineScope = rememberCoroutineScope()
            // The page count is read from the item list through a lambda each time the pager asks
            // for it.
            val pagerState: PagerState = rememberPagerState(
                pageCount = { carouselItems.size }
            )
            // Holds the page reported last, so each callback can pass both the old page and the
            // new one.
            var previousPage = remember {
                pagerState.currentPage
            }

            // Reports every page change with the previous and the new page
            LaunchedEffect(pagerState) {
                // snapshotFlow emits the current page once at start and again whenever it changes.
                // The first call is therefore (initial, initial), and a swipe from page 0 to page
                // 1 then reports (0, 1).
                snapshotFlow {
                    pagerState.currentPage
                }.onEach { page ->
                    onSwipeEvent(previousPage, page)
                    previousPage = page
                }.launchIn(
                    scope = coroutineScope
                )
            }

            CarouselTeaser(
                pagerState = pagerState,
                carouselItems = carouselItems,
                onItemTap = onItemTap,
                sectionConfig = sectionConfig,
                variant = variant
            )
        }
        is CarouselVariant.Single -> {
            // Only the first article is shown, and first() throws if the list is empty.
            SingleArticleTeaser(
                item = carouselItems.first(),
                onItemTap = { navAttr -> onItemTap(navAttr) },
                sectionConfig = sectionConfig
            )
        }
        else -> Unit
    }
}
