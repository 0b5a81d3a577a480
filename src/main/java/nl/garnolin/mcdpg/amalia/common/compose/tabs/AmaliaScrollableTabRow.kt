package nl.garnolin.mcdpg.amalia.common.compose.tabs

import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import nl.garnolin.mcdpg.amalia.common.compose.modifier.conditional

/*
 * A [ScrollableTabRow] whose tabs are stretched evenly over the full width
 * of the row as long as their measured widths don't fill it.
 */

private val ScrollableTabRowPadding = 52.dp

@Composable
public fun <T : Any> AmaliaScrollableTabRow(
    items: List<T>,
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    containerColor: Color = TabRowDefaults.containerColor,
    contentColor: Color = TabRowDefaults.contentColor,
    edgePadding: Dp = ScrollableTabRowPadding,
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit = @Composable { tabPositions ->
        TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]))
    },
    divider: @Composable () -> Unit = @Composable { Divider() },
    tab: @Composable (
        index: Int,
        item: T,
        selected: Boolean,
        modifier: Modifier,
    ) -> Unit,
) {
    // Row width in pixels, 0 until the first layout.
    var size by remember { mutableStateOf(0f) }
    var tabSizes by remember { mutableStateOf(mapOf<Int, Float>()) }

    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier.onGloballyPositioned { size = it.size.toSize().width },
        containerColor = containerColor,
        contentColor = contentColor,
        edgePadding = edgePadding,
        indicator = indicator,
        divider = divider,
    ) {
        val density = LocalDensity.current
        // The row width less both edge paddings, in pixels.
        val availableWidth = size - with(density) { edgePadding.toPx() * 2 }

        items.forEachIndexed { index, item ->
            val selected = selectedTabIndex == index

            // Compares the tabs' unstretched widths, in pixels, with the row width less both edge
            // paddings. While the row is unmeasured the sum is 0 and that space is not positive, so
            // no width is forced on the first pass and the recorded sizes are natural widths.
            val isDistributable = tabSizes.values.sum() < availableWidth
            // Each tab gets an equal share of the space between the edge paddings, e.g. 1080px of
            // space with 4 items gives 270px per tab.
            val distributedWidth = availableWidth / items.size

            tab(
                index,
                item,
                selected,
                Modifier
                    .conditional(isDistributable) {
                        width(
                            with(density) {
                                // Converts pixels to dp, because width() takes dp.
                                distributedWidth.toDp()
                            },
                        )
                    }
                    .onGloballyPositioned { coordinates ->
                        // Only the first measured width of each tab is kept
                        if (!tabSizes.containsKey(index)) {
                            // Assigning a new map changes the state and triggers recomposition, so
                            // stretching applies once the widths are known.
                            tabSizes =
                                buildMap {
                                    // Copies the existing entries, because the state only changes
                                    // when a new map is assigned.
                                    putAll(tabSizes)
                                    put(index, coordinates.size.toSize().width)
                                }
                        }
                    },
            )
        }
    }
}
