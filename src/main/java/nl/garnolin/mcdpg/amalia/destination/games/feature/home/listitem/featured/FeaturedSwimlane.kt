/*
 * Renders a featured game list as a titled horizontal swimlane, sized and padded from the theme's
 * homeFeatured dimensions. FeaturedSwimlane reads the theme, draws the title, then hands the items
 * to HomeSwimlane, whose itemContent lambda pads each item and renders it through Item and
 * FeaturedSwimlaneItem. Clicks travel back out: the lambda in FeaturedSwimlane turns each one into
 * a FeaturedGameClickEvent carrying the item id, its index and the list slug. The showAsSkeleton
 * flag reaches the title and every item. Two previews render a three-item list and a one-item
 * list.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.widget.HomeSwimlane
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import androidx.compose.ui.unit.dp

/**
 * The caller decides showAsSkeleton; the title and every item switch to their skeleton look
 * together.
 */
@Composable
internal fun FeaturedSwimlane(
    gameList: GameList,
    showAsSkeleton: Boolean,
    onGameClick: (FeaturedGameClickEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both values come from the same theme CompositionLocal, so the title and the items follow the
    // theme that is in effect where this is composed.
    val homeFeatured = LocalThemeData.current.homeFeatured
    val section = LocalThemeData.current.section
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This value is used twice, as the title's top padding and as the spacer height. With the
        // extra 5.dp bottom padding on the title, there is 10.dp above the title and 15.dp below
        // it.
        val verticalPadding = 10.dp
        // The title uses the same width fraction and horizontal padding as each item.
        Text(
            text = gameList.title,
            style = section.textStyles.title,
            modifier =
                Modifier.fillMaxWidth(homeFeatured.dimensions.widthFraction)
                    .padding(horizontal = homeFeatured.dimensions.horizontalPaddingDp.dp)
                    .padding(top = verticalPadding)
                    .padding(bottom = 5.dp)
                    .skeleton(isVisible = showAsSkeleton),
        )
        Spacer(Modifier.height(verticalPadding))
        // The "FeaturedSwimlane" test tag lets UI tests find the row itself, separate from its
        // title.
        HomeSwimlane(
            items = gameList.items,
            widthFraction = homeFeatured.dimensions.widthFraction,
            modifier = Modifier.testTag("FeaturedSwimlane"),
            isLastItemMaxWidth = homeFeatured.dimensions.isLastItemMaxWidth,
            itemContent = { index, item, itemModifier ->
                val padding = homeFeatured.dimensions.horizontalPaddingDp
                val modifierWithPaddingAndTestTags =
                    itemModifier
                        .padding(
                            horizontal = padding.dp,
                        ).padding(
                            vertical = 5.dp,
                        )
                Item(
                    item = item,
                    modifier = modifierWithPaddingAndTestTags,
                    showAsSkeleton = showAsSkeleton,
                    onGameClick = {
                        onGameClick(
                            FeaturedGameClickEvent(
                                gameId = item.id,
                                indexInList = index,
                                featuredListSlug = gameList.trackingVariables.slug,
                            ),
                        )
                    },
                )
            },
        )
    }
}

/**
 * Forwards clicks with the item's id and passes the skeleton flag through unchanged.
 */
@Composable
private fun Item(
    item: GameListItem,
    showAsSkeleton: Boolean,
    onGameClick: (id: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // FeaturedSwimlaneItem's click callback takes no arguments, so this lambda captures item.id
    // itself.
    FeaturedSwimlaneItem(
        onItemClick = { onGameClick(item.id) },
        item = item,
        modifier = modifier,
        showAsSkeleton = showAsSkeleton,
    )
}

/**
 * Builds a three-item list with ids "1" to "3" and identical text. Clicks do nothing, and
 * showAsSkeleton is off.
 */
@Composable
fun PreviewFeaturedSwimlane(
    isDarkTheme: Boolean,
) {
    PreviewRoot(isDarkTheme = isDarkTheme) {
        FeaturedSwimlane(
            gameList =
                GameList(
                    title = "Featured",
                    items =
                        (1..3).map { item ->
                            GameListItem(
                                id = item.toString(),
                                title = "Lux",
                                subtitle = "Lux Alias",
                                icon = Image(src = "Some url", alt = ""),
                                isPremium = false,
                            )
                        }.toImmutableList(),
                    trackingVariables = GameList.TrackingVariables("featured"),
                ),
            showAsSkeleton = false,
            onGameClick = {},
        )
    }
}

/**
 * Uses the same data as the previous preview, but with one item, so that single item is also the
 * last one.
 */
@Composable
fun PreviewFeaturedSwimlaneSingleItem(
    isDarkTheme: Boolean,
) {
    PreviewRoot(isDarkTheme = isDarkTheme) {
        FeaturedSwimlane(
            gameList =
                GameList(
                    title = "Featured",
                    items =
                        (1..1).map { item ->
                            GameListItem(
                                id = item.toString(),
                                title = "Lux",
                                subtitle = "Lux Alias",
                                icon = Image(src = "Some url", alt = ""),
                                isPremium = false,
                            )
                        }.toImmutableList(),
                    trackingVariables = GameList.TrackingVariables("featured"),
                ),
            showAsSkeleton = false,
            onGameClick = {},
        )
    }
}
