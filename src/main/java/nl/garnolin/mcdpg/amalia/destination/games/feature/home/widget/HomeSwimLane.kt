/*
 * Lays out a horizontally scrolling row of items, led by a spacer that offsets the first item and
 * closed by a spacer sized after layout. HomeSwimlane gives each item a modifier that caps its
 * width and writes its measured pixel width into shared state. endSpacerItem reads that state to
 * size the trailing spacer, so the end spacer is recomputed once items have been measured.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.widget

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min

@Composable
fun <ITEM> HomeSwimlane(
    items: List<ITEM>,
    widthFraction: Float,
    isLastItemMaxWidth: Boolean,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    itemContent: @Composable (index: Int, item: ITEM, modifier: Modifier) -> Unit,
) {
    // Starts at 0, so before any item is measured the max-width end spacer equals the screen width
    // minus the offset; each item overwrites it with its own width whenever it is positioned.
    var lastItemWidthPx by remember { mutableIntStateOf(0) }
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp

    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = contentPadding,
    ) {
        // Centers an item of widthFraction of the screen width
        val startSpacerWidth = (screenWidth * (1 - widthFraction)) / 2
        // Used to cap item width, e.g. a 360dp screen gives min(320dp, 288dp) = 288dp.
        val screenWidth80percent = screenWidth * 0.8f

        // With a 400dp screen and widthFraction 0.8, this spacer is 40dp wide.
        startSpacerItem(startSpacerWidth)
        itemsIndexed(items) { index, item ->
            itemContent(
                index,
                item,
                Modifier
                    .widthIn(max = min(320.dp, screenWidth80percent))
                    .onGloballyPositioned { layoutCoordinates ->
                        lastItemWidthPx = layoutCoordinates.size.width
                    },
            )
        }
        endSpacerItem(screenWidth, startSpacerWidth, lastItemWidthPx, isLastItemMaxWidth)
    }
}

private fun LazyListScope.startSpacerItem(startSpacerWidth: Dp) {
    item {
        Spacer(modifier = Modifier.width(startSpacerWidth))
    }
}

private fun LazyListScope.endSpacerItem(
    screenWidth: Dp,
    offset: Dp,
    lastItemWidthPx: Int,
    isLastItemMaxWidth: Boolean,
) {
    item {
        val density = LocalDensity.current
        // Either fills the screen space left after the last item, or mirrors the start offset
        val width = when (isLastItemMaxWidth) {
            // The pixel width is converted to dp with the current density; e.g. a 400dp screen, a
            // 320dp item and a 40dp offset leave a 40dp spacer.
            true -> screenWidth - with(density) { lastItemWidthPx.toDp() } - offset
            false -> offset
        }
        Spacer(modifier = Modifier.width(width))
    }
}
