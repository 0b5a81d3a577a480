/*
 * Draws a scrollable tab row whose selection follows a pager, and tapping a tab animates the pager
 * to that tab's page. The PagerState is shared in both directions: selectedTabIndex and the
 * indicator position both read currentPage, and tab clicks change it through a coroutine. Colors
 * come from the theme composition local.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common.tabs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.common.compose.coachmark.AmaliaCoachMarkProperties
import nl.garnolin.mcdpg.amalia.common.compose.tabs.AmaliaScrollableTabRow
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/**
 * The title and coach mark producers are called for each item whenever its tab is composed, and
 * coach marks default to Disabled.
 */
@Composable
internal fun <T : Any> GamesDestinationTabRow(
    variantPagerState: PagerState,
    items: List<T>,
    titleProducer: (item: T) -> String,
    coachMarkProducer: (item: T) -> AmaliaCoachMarkProperties = { AmaliaCoachMarkProperties.Disabled }
) {
    val themeTabs = LocalThemeData.current.tabs
    val colors = LocalThemeData.current.material.colors
    // The scope is tied to this composition and is needed because animateScrollToPage suspends but
    // onClick does not.
    val coroutineScope = rememberCoroutineScope()
    AmaliaScrollableTabRow(
        items = items,
        selectedTabIndex = variantPagerState.currentPage,
        modifier = Modifier
            .background(color = colors.background)
            .padding(horizontal = 20.dp),
        containerColor = colors.background,
        edgePadding = 0.dp,
        indicator = { tabPositions ->
            val showIndicator = remember { mutableStateOf(false) }
            // The indicator only slides in after a short delay
            LaunchedEffect(key1 = null) {
                // With a constant null key, the effect runs only when the indicator first enters
                // composition, so changing pages does not replay the delay.
                delay(Constants.tabIndicatorSlideInDelay)
                showIndicator.value = true
            }

            AnimatedVisibility(
                visible = showIndicator.value,
                enter = slideInHorizontally(
                    initialOffsetX = { it / 2 }
                ),
                exit = fadeOut()
            ) {
                // The slide-in starts half the indicator's width to the right, for example 50 px
                // for a 100 px wide indicator.
                TabRowDefaults.Indicator(
                    modifier = with(TabRowDefaults) {
                        // currentPage must be a valid index into tabPositions, so the pager must
                        // have no more pages than there are items.
                        Modifier.tabIndicatorOffset(currentTabPosition = tabPositions[variantPagerState.currentPage])
                    },
                    color = themeTabs.selected.colors.underline
                )
            }
        },
        tab = { index, item, selected, tabModifier ->
            GamesDestinationTab(
                index = index,
                title = titleProducer(item),
                coachMarkData = coachMarkProducer(item),
                isSelected = selected,
                onClick = {
                    coroutineScope.launch {
                        // The selected tab and the indicator update as currentPage changes during
                        // the scroll, not directly on click.
                        variantPagerState.animateScrollToPage(page = index)
                    }
                },
                modifier = tabModifier
            )
        }
    )
}
