package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot

/**
 * Adds rows of featured games to this lazy list scope.
 *
 * It takes in a [HomeListState.Explore.Featured] which can either be a [HomeListState.Explore.Featured.Loading] state or a [HomeListState.Explore.Featured.Ready] state.
 * The latter contains the featured games, which get rendered with the help of the [FeaturedSwimlane] composable.
 *
 * A [HomeListState.Explore.Featured.Loading] state will display skeleton rows.
 *
 * @param featured The [HomeListState.Explore.Featured] state to be rendered.
 * @param onGameClick The [FeaturedGameClickEvent] to be executed when a game in the column is clicked.
 */
internal fun LazyListScope.featuredColumnSwimlanes(
    featured: HomeListState.Explore.Featured,
    onGameClick: (FeaturedGameClickEvent) -> Unit,
) {
    // Only Loading and Ready add rows; any other Featured state adds nothing. Loading shows
    // skeleton data with a no-op click handler, so placeholder rows never emit a
    // FeaturedGameClickEvent.
    if (featured is HomeListState.Explore.Featured.Loading) {
        featuredColumnSwimlanes(
            featured = FeaturedSkeletonData.featured,
            showAsSkeleton = true,
            onGameClick = { },
            modifier = Modifier.fillMaxWidth(),
        )
    } else if (featured is HomeListState.Explore.Featured.Ready) {
        // Only the Ready state forwards the caller's click handler.
        featuredColumnSwimlanes(
            featured = featured.items,
            showAsSkeleton = false,
            onGameClick = onGameClick,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Adds a row of featured games to this lazy list scope.
 *
 * For every [GameList] provided, a row is added with the help of the [FeaturedSwimlane] composable.
 *
 * @param featured The list of [GameList] to be displayed.
 * @param showAsSkeleton Flag to indicate whether the rows should be displayed as a skeleton whilst loading.
 * @param onGameClick The [FeaturedGameClickEvent] to be executed when a game in the column is clicked.
 */
private fun LazyListScope.featuredColumnSwimlanes(
    featured: ImmutableList<GameList>,
    showAsSkeleton: Boolean,
    onGameClick: (FeaturedGameClickEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // An empty list adds no items, so featured.last() below is never reached when the list is
    // empty.
    items(featured) { gameList ->
        val isLast = gameList == featured.last()

        // Every row gets 10dp above and below, and the last row gets 15dp more below it. For
        // example, the last row ends up with 10dp on top and 25dp underneath, separating the
        // column from what follows.
        FeaturedSwimlane(
            gameList = gameList,
            showAsSkeleton = showAsSkeleton,
            onGameClick = onGameClick,
            modifier = modifier
                .padding(vertical = 10.dp)
                .padding(bottom = if (isLast) 15.dp else 0.dp),
        )
    }
}

/**
 * Preview the featured column.
 *
 * @param isDarkTheme Boolean functioning as a parameter used to dynamically set the preview to the dark theme.
 */
@Composable
@Preview(device = Devices.PIXEL_TABLET)
fun PreviewFeaturedColumn(isDarkTheme: Boolean = false) {
    // The loading skeleton and the ready state are shown one after the other, so both can be
    // compared in a single preview.
    PreviewRoot(isDarkTheme = isDarkTheme) {
        LazyColumn {
            featuredColumnSwimlanes(
                featured = HomeListState.Explore.Featured.Loading,
                onGameClick = {},
            )
            featuredColumnSwimlanes(
                featured = HomeListState.Explore.Featured.Ready(
                    items = FeaturedSkeletonData.featured,
                ),
                onGameClick = {},
            )
        }
    }
}

/**
 * Preview the featured column in loading mode.
 *
 * @param isDarkTheme Boolean functioning as a parameter used to dynamically set the preview to the dark theme.
 */
@Composable
@Preview(device = Devices.PIXEL_TABLET)
fun PreviewFeaturedColumnSkeleton(isDarkTheme: Boolean = false) {
    PreviewRoot(isDarkTheme = isDarkTheme) {
        LazyColumn {
            featuredColumnSwimlanes(
                featured = HomeListState.Explore.Featured.Loading,
                onGameClick = {},
            )
        }
    }
}
