/*
 * Renders one recently played game as a rounded, themed row with its image on the left and its
 * title and subtitle stacked on the right, plus a preview that shows the row with sample data.
 * Colors and text styles are read from LocalThemeData, so the row must be composed inside a
 * provider of that local, as PreviewRoot does for the preview. With showAsSkeleton set, the same
 * layout becomes a placeholder: the image and both texts get the skeleton modifier and the row
 * stops reacting to clicks.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.recentlyplayed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.modifier.conditional
import nl.garnolin.mcdpg.amalia.destination.games.common.GameImage
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.RecentlyPlayedOptionItem
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/**
 * Shows a single full-width row with fixed sample values and a click handler that does nothing, in
 * the light or dark theme picked by isDarkTheme.
 */
@Composable
fun PreviewRecentlyPlayedItem(isDarkTheme: Boolean) {
    PreviewRoot(isDarkTheme = isDarkTheme) {
        RecentlyPlayedItem(
            item = RecentlyPlayedOptionItem(
                title = "Recently Played Title",
                subtitle = "The subtitle of the recently played game",
                icon = Image("https://images.example/sample-game.jpg", ""),
                gameId = "itemId",
            ),
            onClick = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun RecentlyPlayedItem(
    item: RecentlyPlayedOptionItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false,
) {
    // Text styles come from the gameItem section of the theme, while both colors come from
    // homeRecentlyPlayed.
    val itemTheme = LocalThemeData.current.gameItem
    val recentThemeData = LocalThemeData.current.homeRecentlyPlayed
    // Groups the row under the item value, so passing a different item makes Compose treat the
    // content as a new group instead of reusing the state of the previous one.
    key(item) {
        // Clip comes before clickable and background, so the click indication and the fill are
        // both cut to the 10.dp corners; padding comes last, so it insets the content while
        // staying inside the clickable, colored area.
        Row(
            modifier = modifier
                .testTag("RecentlyPlayedItem")
                .clip(RoundedCornerShape(10.dp))
                .conditional(condition = !showAsSkeleton) {
                    // Only attached when not showing a skeleton, so a placeholder row cannot fire
                    // onClick.
                    clickable(onClick = onClick)
                }
                .background(
                    color = recentThemeData.colors.itemBackground,
                )
                .padding(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            GameImage(
                item.icon,
                modifier = Modifier
                    .size(72.dp)
                    .skeleton(isVisible = showAsSkeleton),
            )
            Spacer(modifier = Modifier.width(15.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // With softWrap false a long title is not wrapped but cut with an ellipsis;
                // maxLines of 2 only matters when the title itself contains a line break.
                Text(
                    text = item.title,
                    modifier = Modifier.skeleton(isVisible = showAsSkeleton),
                    color = recentThemeData.colors.label,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 2,
                    style = itemTheme.textStyles.title,
                )
                Spacer(modifier = Modifier.height(2.dp))
                // Same truncation as the title, but an explicit line break can give up to three
                // lines.
                Text(
                    text = item.subtitle,
                    modifier = Modifier.skeleton(isVisible = showAsSkeleton),
                    color = recentThemeData.colors.label,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 3,
                    style = itemTheme.textStyles.subtitle,
                )
            }
        }
    }
}
