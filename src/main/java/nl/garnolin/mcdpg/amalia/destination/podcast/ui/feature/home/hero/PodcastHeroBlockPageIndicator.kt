/*
 * Draws a centered row of circular dots for a paged hero block, one dot per page, and draws
 * nothing when there are fewer than two pages. The caller passes the current page and the page
 * count. Each dot works out its own target color and diameter from how far it is from the current
 * page, then animates toward them, so a page change makes the dots glide rather than jump. The
 * preview shows it inside the theme root, using the number of mock hero items.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.hero

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme
import androidx.compose.foundation.shape.CircleShape
import kotlin.math.abs

@Composable
internal fun PodcastHeroBlockPageIndicator(
    currentPage: Int,
    pageCount: Int
) {
    // A page count of zero or one shows no indicator and takes up no space.
    if (pageCount > 1) {
        // The row's 8.dp height matches the full dot size, so the current dot fits and the smaller
        // dots are centered vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp),
            horizontalArrangement = Arrangement.spacedBy(
                8.dp,
                Alignment.CenterHorizontally
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            repeat(pageCount) {
                Dot(
                    index = it,
                    currentPage = currentPage
                )
            }
        }
    }
}

@Composable
private fun Dot(
    index: Int,
    currentPage: Int
) {
    // The theme gives the active and inactive dot colors.
    val theme = LocalPodcastDestinationTheme.current

    val color by animateColorAsState(
        targetValue = when (index) {
            currentPage -> theme.colors.pageIndicatorActive
            else -> theme.colors.pageIndicatorInactive
        },
        label = "Page indicator dot color"
    )

    // Dot size depends on distance from the current page, giving 8, 6 and 4 dp. For example, with
    // currentPage 2 and five pages, the dots are 4, 6, 8, 6 and 4 dp.
    val dotSizeDp = when (abs(index - currentPage)) {
        0 -> CurrentDotSizeDp
        // 8 / 1.25 is 6.4, and toInt truncates it to 6.
        1 -> (CurrentDotSizeDp.dp / 1.25f).value.toInt()
        else -> (CurrentDotSizeDp.dp / 2f).value.toInt()
    }

    val dotSize by animateDpAsState(
        targetValue = dotSizeDp.dp,
        label = "Page indicator dot size"
    )

    // The Spacer has no content, so the dot is just its circular background at the animated size.
    Spacer(
        modifier = Modifier
            .background(color = color, shape = CircleShape)
            .size(dotSize)
    )
}

// Previews

@Preview
@Composable
internal fun PreviewPodcastHeroBlockPageIndicator() {
    PodcastDestinationPreviewRoot {
        PodcastHeroBlockPageIndicator(
            currentPage = 0,
            pageCount = PodcastHomeMockData.heroBlock.items.size
        )
    }
}

// Constants

private const val CurrentDotSizeDp = 8
