package ad.banner.viewmodel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import nativead.config.CarouselState
import privivan.CarouselEventListener

/**
 * A native ad's carousel: one page per item of the ad's answer, swiped sideways, the next page
 * half in view while there is more than one. The page the reader settles on is kept in
 * [carouselState] and reported to [carouselEventListener]; a tap on a page picks that page's link.
 */
internal class CarouselViewModel(
    private val nativeAdModel: NativeAdModel.Carousel,
    private val itemCount: Int,
    private val onItemSelected: (Int?) -> Unit,
    private val carouselEventListener: CarouselEventListener,
    private val carouselState: CarouselState,
    private val halfOpenCarouselContentDescription: String,
    private val singlePageCarouselDescription: String,
    private val content: (Int) -> Pair<NativeAdViewModel, NativeAdModel>,
) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(modifier: Modifier) {
        val pagerState = rememberPagerState(initialPage = carouselState.currentPage.intValue) { itemCount }
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.settledPage }.collect { page ->
                carouselState.currentPage.intValue = page
                carouselEventListener.onIndexChanged(page)
            }
        }
        val halfOpen = itemCount > 1
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(end = if (halfOpen) PAGE_PEEK.dp else 0.dp),
            modifier = modifier.testTag(if (halfOpen) halfOpenCarouselContentDescription else singlePageCarouselDescription),
        ) { page ->
            content(page).first.ComposedView(Modifier.clickable { onItemSelected(page) })
        }
    }

    private companion object {
        const val PAGE_PEEK = 48
    }
}
