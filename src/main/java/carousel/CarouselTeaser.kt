/*
 * Renders a horizontally paged article carousel with a row of page-indicator dots. CarouselTeaser
 * derives the pager height and page size from the screen width, the horizontal margin and the
 * variant. It then hands each page's article to showGenericTeaser with a carousel-specific copy of
 * the section config. PagerIndicator reads the same PagerState to draw one dot per page and
 * highlights the current one. The Full variant lays these dots over the pager, while Partial and
 * Peek place them below it.
 */
package carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zenvafen.core.model.data.ArticleItem
import app.compose.brandColor
import app.section.teasers.SectionConfig
import app.teaser2.showGenericTeaser
import app.teaser2.TeaserLayoutFormat
import app.navigation.ArticleTapEvent

@Composable
fun CarouselTeaser(
    pagerState: PagerState,
    carouselItems: List<ArticleItem>,
    onItemTap: (ArticleTapEvent) -> Unit,
    sectionConfig: SectionConfig,
    variant: CarouselVariant.Carousel,
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val horizontalPadding = dimensionResource(R.dimen.margin_horizontal)
    // The width left after both horizontal margins is scaled by the variant's fraction, and the
    // height keeps a ratio via the divisor. For example, a 400dp screen with 16dp margins leaves
    // 368dp; a fraction of 0.9 gives 331.2dp, and a divisor of 1.5 gives a 220.8dp pager.
    val availableWidth = (screenWidth - (horizontalPadding * 2)) * variant.fraction()
    val pagerHeight: Dp = availableWidth / variant.divisor()
    val contentPaddingValues = variant.contentPadding()
    // The start content padding is converted to pixels because CarouselSnapPosition adds it, along
    // with the page spacing, to the available space before applying the same fraction.
    val extraSpaceOnSides: Float = with(LocalDensity.current) {
        contentPaddingValues.calculateStartPadding(LocalLayoutDirection.current)
            .toPx()
    }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        Box {
            // Pages are keyed by the article's uniqueId, so page state follows the item when the
            // list changes; keys must be unique among the pages.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(pagerHeight),
                contentPadding = contentPaddingValues,
                pageSize = CarouselSnapPosition(
                    fraction = variant.fraction(),
                    carouselPaddingPx = extraSpaceOnSides
                ),
                pageSpacing = variant.pageSpacing(),
                key = { page ->
                    carouselItems[page].uniqueId.toString()
                }
            ) { page ->
                val item = carouselItems[page]
                // The config passed to each teaser forces title padding exactly when the variant
                // uses brand colors, and always sets the carousel layout format.
                showGenericTeaser(
                    modifier = when (variant) {
                        // Full pages are drawn unclipped, while Partial and Peek pages get 8dp
                        // rounded corners.
                        CarouselVariant.Carousel.Full -> Modifier
                        CarouselVariant.Carousel.Partial,
                        CarouselVariant.Carousel.Peek -> Modifier.clip(RoundedCornerShape(8.dp))
                    },
                    article = item,
                    onItemTap = onItemTap,
                    sectionConfig = sectionConfig.copy(
                        forceTitlePadding = variant.usesBrandColors(),
                        teaserLayoutFormat = TeaserLayoutFormat.CAROUSEL
                    )
                )
            }

            // The full-width variant draws its indicator on top of the pager
            if (variant == CarouselVariant.Carousel.Full) {
                // Because this Box is declared after the pager inside the same Box, the dots are
                // drawn on top of the pager's bottom edge.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                ) {
                    PagerIndicator(variant, pagerState)
                }
            }
        }
        // For these variants the dots sit in the Column below the pager instead of over it.
        if (variant is CarouselVariant.Carousel.Partial ||
            variant is CarouselVariant.Carousel.Peek) {
            PagerIndicator(variant, pagerState)
        }
    }
}

@Composable
private fun PagerIndicator(
    variant: CarouselVariant.Carousel,
    pagerState: PagerState
) {
    val indicatorSize = 8.dp
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(
            space = indicatorSize,
            alignment = Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.Top,
    ) {
        // Brand-colored variants highlight the current dot in the theme's brand color and draw the
        // others in translucent white.
        val (currentDotColor, otherDotColor) = if (variant.usesBrandColors()) {
            Pair(
                MaterialTheme.colors.brandColor,
                Color(0x4DFFFFFF)
            )
        } else {
            // Otherwise the dot color follows the system theme, white in dark and black in light,
            // with the other dots at 30% alpha.
            val baseColor = if (isSystemInDarkTheme()) {
                Color.White
            } else {
                Color.Black
            }
            Pair(
                baseColor,
                baseColor.copy(0.3f)
            )
        }

        // One dot is drawn per page, and an empty pager draws none. For example, with four pages
        // and currentPage 2, only the third dot gets the current color.
        repeat(pagerState.pageCount) { iteration ->
            val color = if (pagerState.currentPage == iteration) {
                currentDotColor
            } else {
                otherDotColor
            }

            // Padding is applied before clip and background, so only the 8dp circle is colored
            // while the vertical padding stays transparent.
            Box(
                modifier = Modifier
                    .padding(vertical = indicatorSize)
                    .clip(CircleShape)
                    .background(color)
                    .size(indicatorSize)
            )
        }
    }
}
