package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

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
 * The content to display for a single game in a bundle related games list.
 *
 * @param gameListItem The properties for the game item
 * @param showAsSkeleton Show the game list item as skeleton
 * @param onGameClick Callback for item selection
 * @param showDivider Show a divider line at the bottom of the item
 */
fun LazyListScope.bundleGameListItem(
    gameListItem: GameListItem,
    showAsSkeleton: Boolean,
    onGameClick: (gameId: String) -> Unit,
    showDivider: Boolean
) {
    // Game and divider form one lazy list entry, so they scroll and recycle together.
    item {
        val relatedBundleGamesTheme =
            LocalThemeData.current.bundlePage.dimensions
        val gameItemTheme = LocalThemeData.current.gameItem
        // The horizontal padding is fixed here rather than read from the theme.
        val bundleGameHorizontalPadding = 20.dp

        // Width is a fraction of the available space taken from the bundle page theme, so items
        // may be narrower than the list. Clicks report only the game id.
        CommonGameListItem(
            item = gameListItem,
            themeData = gameItemTheme,
            horizontalPadding = bundleGameHorizontalPadding,
            modifier = Modifier
                .testTag(tag = "BundleGameListItem")
                .fillMaxWidth(relatedBundleGamesTheme.widthFraction),
            showAsSkeleton = showAsSkeleton,
            onItemClick = { onGameClick(gameListItem.id) }
        )

        if (showDivider) {
            ListItemDivider()
        }
    }
}
