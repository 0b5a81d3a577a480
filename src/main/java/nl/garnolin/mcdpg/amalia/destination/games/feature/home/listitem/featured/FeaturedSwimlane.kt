package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured

import H.N_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.K_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import ui.material.d1_2
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameType
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.TrackingVariables
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.widget.HomeSwimlane
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.localThemeData
import q1.i_2
import u0.c_2

/**
 * Shows the list title above a horizontal swimlane of its items. The single showAsSkeleton flag
 * drives both the title and every item, so they always switch together.
 */
@Composable
internal fun FeaturedSwimlane(
    gameList: GameList,
    showAsSkeleton: Boolean,
    onGameClick: (FeaturedGameClickEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val homeFeatured = localThemeData.current.homeFeatured
    val section = localThemeData.current.section
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = c_2.a.g(),
    ) {
        // This value is used twice: as the title's top padding and as the height of the gap below
        // the title. Changing it moves both.
        val verticalPadding = i_2(10f)
        d1_2.b(
            text = gameList.title,
            style = section.textStyles.title,
            modifier =
                K_2.g(Modifier, homeFeatured.dimensions.widthFraction)
                    .padding(horizontal = i_2(homeFeatured.dimensions.horizontalPaddingDp.toFloat()))
                    .padding(top = verticalPadding)
                    .padding(bottom = i_2(5f))
                    .skeleton(showSkeleton = showAsSkeleton),
        )
        // This gap comes after the title's own 5 bottom padding, so the title-to-items distance is
        // the sum of the two.
        N_2.a(K_2.i(Modifier, verticalPadding))
        HomeSwimlane(
            items = gameList.items,
            widthFraction = homeFeatured.dimensions.widthFraction,
            modifier = Modifier.testTag("FeaturedSwimlane"),
            isLastElementMaxWidth = homeFeatured.dimensions.isLastItemMaxWidth,
            itemContent = { index, item, itemModifier ->
                val padding = homeFeatured.dimensions.horizontalPaddingDp
                val modifierWithPaddingAndTestTags =
                    itemModifier
                        .padding(
                            horizontal = i_2(padding.toFloat()),
                        ).padding(
                            vertical = i_2(5f),
                        )
                Item(
                    item = item,
                    modifier = modifierWithPaddingAndTestTags,
                    showAsSkeleton = showAsSkeleton,
                    onGameClick = {
                        onGameClick(
                            FeaturedGameClickEvent(
                                id = item.gameId,
                                featuredSwimLanePosition = index,
                                galleryId = gameList.trackingVariables.slug,
                            ),
                        )
                    },
                )
            },
        )
    }
}

/**
 * Forwards clicks with the item's gameId and passes the skeleton flag through unchanged.
 */
@Composable
private fun Item(
    item: GameListItem,
    showAsSkeleton: Boolean,
    onGameClick: (id: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    FeaturedSwimlaneItem(
        onClick = { onGameClick(item.gameId) },
        item = item,
        modifier = modifier,
        skeleton = showAsSkeleton,
    )
}

/**
 * Preview with three items whose ids are "1" to "3", all tracked under the slug "featured".
 */
@Composable
fun PreviewFeaturedSwimlane(
    isDarkTheme: Boolean,
) {
    PreviewRoot(isDarkTheme = isDarkTheme) {
        FeaturedSwimlane(
            gameList =
                GameList(
                    id = "",
                    title = "Featured",
                    items =
                        (1..3).map { item ->
                            GameListItem(
                                gameId = item.toString(),
                                imageUrl = "Some url",
                                gameName = "Lux",
                                gameAlias = "Lux Alias",
                                gameVendor = "Microgaming",
                                gameType = GameType.POKIES,
                                isLocked = false,
                                isHtml5 = true,
                                urlName = "",
                                bucketName = "",
                                instantPlayUrl = "",
                                providerName = "",
                                providerLogoUrl = "",
                            )
                        },
                    trackingVariables = TrackingVariables("featured"),
                ),
            showAsSkeleton = false,
            onGameClick = {},
        )
    }
}

/**
 * With one item, that item is also the last one, so isLastItemMaxWidth applies to it.
 */
@Composable
fun PreviewFeaturedSwimlaneSingleItem(
    isDarkTheme: Boolean,
) {
    PreviewRoot(isDarkTheme = isDarkTheme) {
        FeaturedSwimlane(
            gameList =
                GameList(
                    id = "",
                    title = "Featured",
                    items =
                        (1..1).map { item ->
                            GameListItem(
                                gameId = item.toString(),
                                imageUrl = "Some url",
                                gameName = "Lux",
                                gameAlias = "Lux Alias",
                                gameVendor = "Microgaming",
                                gameType = GameType.POKIES,
                                isLocked = false,
                                isHtml5 = true,
                                urlName = "",
                                bucketName = "",
                                instantPlayUrl = "",
                                providerName = "",
                                providerLogoUrl = "",
                            )
                        },
                    trackingVariables = TrackingVariables("featured"),
                ),
            showAsSkeleton = false,
            onGameClick = {},
        )
    }
}
