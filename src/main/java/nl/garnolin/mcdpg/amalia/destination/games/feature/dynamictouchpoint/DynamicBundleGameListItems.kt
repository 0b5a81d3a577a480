/*
 * Emits one common game row per bundle item, in list order, with fixed 20dp horizontal and 8dp
 * vertical padding, and turns each row's click into a DynamicBundleGameClickEvent.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.dynamictouchpoint

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.games.common.CommonGameListItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.DynamicTouchPoint
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.gameitem.GameItemThemeData

@Composable
internal fun DynamicBundleGameListItems(
    dynamicBundle: DynamicTouchPoint.DynamicBundle,
    themeData: GameItemThemeData,
    onGameClick: (DynamicBundleGameClickEvent) -> Unit,
) {
    // Each event carries the item's zero-based index, its id and the bundle's tracking slug, so
    // clicking the second game gives index 1. An empty list emits no rows.
    dynamicBundle.items.forEachIndexed { index, game ->
        CommonGameListItem(
            item = game,
            themeData = themeData,
            onItemClick = { onGameClick(DynamicBundleGameClickEvent(index, game.id, dynamicBundle.tracking.slug)) },
            horizontalPadding = 20.dp,
            verticalPadding = 8.dp,
        )
    }
}
