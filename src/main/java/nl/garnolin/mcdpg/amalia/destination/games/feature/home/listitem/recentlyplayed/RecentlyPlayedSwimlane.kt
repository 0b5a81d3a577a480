/*
 * Renders the home screen's recently played row: a themed header above a horizontal swimlane of
 * game cards. The public LazyListScope extension turns the RecentlyPlayed state (Idle, Loading
 * with a count, Ready with items) into visibility, skeleton mode and an item list. It then adds
 * one lazy-list item, but only when the row is visible. The private composable reads colors and
 * dimensions from LocalThemeData and builds each card. Each card's click is wrapped into an event
 * carrying the game id and the card's position.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.recentlyplayed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.RecentlyPlayedOptionItem
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.widget.HomeSwimlane
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/**
 * Preview with three generated items, drawn as real content rather than skeletons, in the chosen
 * theme.
 */
@Composable
fun PreviewRecentlyPlayedSwimlane(
    isDarkTheme: Boolean,
) = PreviewRoot(isDarkTheme = isDarkTheme) {
    RecentlyPlayedSwimlane(
        list = RecentlyPlayedSkeletonData.getItems(3),
        showAsSkeleton = false,
        onGameClick = {},
        modifier = Modifier,
    )
}

/**
 * Single-item variant of the preview above.
 */
@Composable
fun PreviewRecentlyPlayedSwimlaneSingleItem(
    isDarkTheme: Boolean,
) = PreviewRoot(isDarkTheme = isDarkTheme) {
    RecentlyPlayedSwimlane(
        list = RecentlyPlayedSkeletonData.getItems(1),
        showAsSkeleton = false,
        onGameClick = {},
        modifier = Modifier,
    )
}

@Composable
private fun RecentlyPlayedSwimlane(
    list: ImmutableList<RecentlyPlayedOptionItem>,
    showAsSkeleton: Boolean,
    onGameClick: (RecentlyPlayedGameClickEvent) -> Unit,
    modifier: Modifier,
) {
    // The header, the swimlane and every card all use this one theme object, so they share
    // widthFraction and horizontalPaddingDp.
    val listTheme = LocalThemeData.current.homeRecentlyPlayed
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(listTheme.colors.background)
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The horizontal padding equals each card's start padding, so the title lines up with the
        // first card's left edge.
        Text(
            text = provideString(key = StringKey.Destination.Game.RecentlyPlayedHeader),
            modifier = Modifier
                .fillMaxWidth(fraction = listTheme.dimensions.widthFraction)
                .padding(horizontal = listTheme.dimensions.horizontalPaddingDp.dp)
                .padding(bottom = 5.dp),
            color = listTheme.colors.label,
            style = LocalThemeData.current.section.textStyles.title,
        )

        Spacer(modifier = Modifier.height(10.dp))
        // Padding is split: each card adds its own start padding, and contentPadding adds only the
        // end. With horizontalPaddingDp of 16, the first card starts 16dp in, neighbouring cards
        // are 16dp apart, and 16dp follows the last card. The index passed to the item lambda
        // becomes indexInList in the click event.
        HomeSwimlane(
            items = list,
            widthFraction = listTheme.dimensions.widthFraction,
            isLastItemMaxWidth = listTheme.dimensions.isLastItemMaxWidth,
            modifier = Modifier.testTag(tag = "RecentlyPlayedSwimlane"),
            contentPadding = PaddingValues(end = listTheme.dimensions.horizontalPaddingDp.dp),
        ) { index, item, itemModifier ->
            RecentlyPlayedItem(
                item = item,
                onClick = { onGameClick.invoke(RecentlyPlayedGameClickEvent(gameId = item.gameId, indexInList = index)) },
                modifier = itemModifier
                    .width(320.dp)
                    .padding(start = listTheme.dimensions.horizontalPaddingDp.dp)
                    .padding(vertical = 5.dp),
                showAsSkeleton = showAsSkeleton,
            )
        }
    }
}

/**
 * Adds the recently played row to a lazy list, mapping the screen state to what the row shows.
 */
fun LazyListScope.recentlyPlayedSwimlane(
    recentlyPlayed: HomeListState.Explore.RecentlyPlayed,
    onGameClick: (RecentlyPlayedGameClickEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Idle never shows the row and leaves items at RecentlyPlayedStateData's default. Loading
    // shows count skeleton cards: count 4 gives four placeholders, while count 0 hides the row.
    // Ready shows only when there is at least one item.
    val recentlyPlayedStateData = when (recentlyPlayed) {
        HomeListState.Explore.RecentlyPlayed.Idle -> RecentlyPlayedStateData(
            isVisible = false,
            showAsSkeleton = false,
        )
        is HomeListState.Explore.RecentlyPlayed.Loading -> RecentlyPlayedStateData(
            isVisible = recentlyPlayed.count > 0,
            showAsSkeleton = true,
            items = RecentlyPlayedSkeletonData.getItems(count = recentlyPlayed.count),
        )
        is HomeListState.Explore.RecentlyPlayed.Ready -> RecentlyPlayedStateData(
            isVisible = recentlyPlayed.items.isNotEmpty(),
            showAsSkeleton = false,
            items = recentlyPlayed.items,
        )
    }

    // When the row is hidden no item is added at all, so the list gets no empty header or blank
    // slot.
    if (recentlyPlayedStateData.isVisible) {
        item {
            RecentlyPlayedSwimlane(
                list = recentlyPlayedStateData.items,
                showAsSkeleton = recentlyPlayedStateData.showAsSkeleton,
                onGameClick = onGameClick,
                modifier = modifier,
            )
        }
    }
}
