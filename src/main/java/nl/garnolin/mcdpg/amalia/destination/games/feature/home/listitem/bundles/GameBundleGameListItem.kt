/*
 * Adds one lazy-list entry per call that draws the shared game row and a divider beneath it. The
 * row's padding and width come from the home bundle theme, and its item theme comes from the same
 * theme data.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.bundles

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.games.common.CommonGameListItem
import nl.garnolin.mcdpg.amalia.destination.games.common.ListItemDivider
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/**
 * Adds the game of a bundle as a list item, followed by a divider.
 */
internal fun LazyListScope.gameBundleGameListItem(
    gameListItem: GameListItem,
    showAsSkeleton: Boolean,
    onGameClick: (String) -> Unit,
) {
    // The row and divider share one item, so they scroll and recycle together, and each call adds
    // exactly one item.
    item {
        // Read inside the item's composition, so a new theme value provided through the
        // CompositionLocal recomposes this row; for example, a widthFraction of 0.5 makes the row
        // fill half the list width.
        val dimens = LocalThemeData.current.homeGameBundles.dimensions
        // Clicks report only the game's id.
        CommonGameListItem(
            item = gameListItem,
            themeData = LocalThemeData.current.gameItem,
            onItemClick = { onGameClick(gameListItem.id) },
            horizontalPadding = dimens.horizontalPaddingDp.dp,
            modifier =
                Modifier
                    .testTag("ShortBundleGameListItem")
                    .fillMaxWidth(dimens.widthFraction),
            showAsSkeleton = showAsSkeleton,
        )
        // Added after every game, including the last one.
        ListItemDivider()
    }
}
