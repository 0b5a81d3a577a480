package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.games.common.GameImage
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.common.premium.PremiumLabel
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/**
 * A single container composable used in [FeaturedSwimlane].
 * It features a [GameImage], title, subtitle, and a [PremiumLabel] composable.
 *
 * It has the ability to render a skeleton version of itself, having the width, height, and other properties of the
 * skeleton shape to be based on the data in [GameListItem].
 *
 * @param item The [GameListItem] data of the container.
 * @param onItemClick The on item click action of the container.
 * @param modifier A [Modifier].
 * @param showAsSkeleton Flag to indicate whether the container should be displayed as a skeleton whilst loading.
 */
@Composable
internal fun FeaturedSwimlaneItem(
    item: GameListItem,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false,
) {
    // Text styles and the premium label resource come from the current theme, not from the item.
    val gameItem = LocalThemeData.current.gameItem
    // The whole row is the tap target and carries the test tag. It stays clickable in skeleton
    // mode, so callers pass a no-op handler while loading.
    Row(
        modifier = modifier
            .testTag("FeaturedSwimlaneItem")
            .clickable {
                onItemClick()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image is a fixed 96dp square. The skeleton modifier comes after size, so the
        // placeholder covers the full 96dp.
        GameImage(
            icon = item.icon,
            modifier = Modifier
                .size(96.dp)
                .skeleton(isVisible = showAsSkeleton),
        )

        Column(
            modifier = Modifier.padding(start = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title is capped at 2 lines. With no overflow set, longer titles are cut off
            // rather than ellipsized.
            Text(
                text = item.title,
                style = gameItem.textStyles.title,
                maxLines = 2,
                modifier = Modifier
                    .skeleton(isVisible = showAsSkeleton),
            )
            Spacer(modifier = Modifier.size(5.dp))
            // fillMaxWidth makes the subtitle's skeleton span the available width instead of the
            // text's own width. It is capped at 3 lines, ending with an ellipsis.
            Text(
                text = item.subtitle,
                style = gameItem.textStyles.subtitle,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .fillMaxWidth()
                    .skeleton(isVisible = showAsSkeleton),
            )
            Spacer(modifier = Modifier.size(5.dp))
            // The label depends on item.isPremium, which is false in the skeleton data.
            PremiumLabel(
                premiumLabelRes = gameItem.premiumLabelRes,
                isPremium = item.isPremium,
                showAsSkeleton = showAsSkeleton,
            )
        }
    }
}

/**
 * Preview the [FeaturedSwimlaneItem] composable.
 *
 * @param isDarkTheme Boolean functioning as a parameter used to dynamically set the preview to the dark theme.
 */
@Composable
@Preview(device = Devices.PIXEL_TABLET)
fun PreviewFeaturedSwimlaneItem(isDarkTheme: Boolean = false) {
    PreviewRoot(isDarkTheme = isDarkTheme) {
        Column {
            // The same first skeleton item is rendered once normally and once as a skeleton, so
            // both can be compared side by side.
            FeaturedSwimlaneItem(
                item = FeaturedSkeletonData.featured.first().items.first(),
                onItemClick = {},
                showAsSkeleton = false,
            )
            FeaturedSwimlaneItem(
                item = FeaturedSkeletonData.featured.first().items.first(),
                onItemClick = {},
                showAsSkeleton = true,
            )
        }
    }
}
