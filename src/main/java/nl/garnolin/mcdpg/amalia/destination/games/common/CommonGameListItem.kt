/*
 * Lays out one game row from a GameListItem and a GameItemThemeData: an 80dp image on the left,
 * then a column with title, subtitle and premium label. A single showAsSkeleton flag is passed to
 * the skeleton modifier of the image and both texts and to PremiumLabel, so all four switch
 * together. The whole padded row is the click target. PreviewListItem renders the row with mock
 * data and plain text styles.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextOverflow
import nl.garnolin.mcdpg.amalia.destination.games.R
import nl.garnolin.mcdpg.amalia.destination.games.common.premium.PremiumLabel
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.preview.GamesDestinationMockData
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.gameitem.GameItemThemeData
import androidx.compose.material.Text

/**
 * Clickable game row showing the icon, title, subtitle and premium label of a [GameListItem].
 */
@Composable
fun CommonGameListItem(
    item: GameListItem,
    themeData: GameItemThemeData,
    onItemClick: () -> Unit,
    horizontalPadding: Dp,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false,
    verticalPadding: Dp = 15.dp
) {
    // Modifier order matters here: clickable comes before both paddings, so taps in the padded
    // margin still fire onItemClick, and fillMaxWidth comes before padding, so the insets sit
    // inside the full width. With horizontalPadding 20dp and the default verticalPadding 15dp,
    // content is inset 20dp at each side and 15dp at top and bottom.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.clickable(onClick = onItemClick).fillMaxWidth().padding(horizontal = horizontalPadding)
            .padding(vertical = verticalPadding)
    ) {
        GameImage(
            icon = item.icon,
            modifier = Modifier.size(80.dp).skeleton(isVisible = showAsSkeleton)
        )

        // The 15dp start padding is the gap between the image and the text column.
        Column(
            modifier = Modifier.padding(start = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is capped at two lines with the default overflow, while the subtitle below
            // also ends in an ellipsis.
            Text(modifier = Modifier.skeleton(isVisible = showAsSkeleton), text = item.title, style = themeData.textStyles.title, maxLines = 2)
            Spacer(Modifier.size(5.dp))
            Text(modifier = Modifier.skeleton(isVisible = showAsSkeleton), text = item.subtitle, style = themeData.textStyles.subtitle, overflow = TextOverflow.Ellipsis, maxLines = 2)
            Spacer(Modifier.size(5.dp))
            // Whether the label is premium comes from the item, and its drawable resource comes
            // from the theme.
            PremiumLabel(premiumLabelRes = themeData.premiumLabelRes, isPremium = item.isPremium, showAsSkeleton = showAsSkeleton)
        }
    }
}

/**
 * Preview for [CommonGameListItem].
 */
@Composable
fun PreviewListItem(isDarkTheme: Boolean) {
    PreviewRoot(isDarkTheme) {
        // first() throws NoSuchElementException if the mock playlists or the first playlist's
        // items are empty. The row uses its defaults here: no skeleton and 15dp vertical padding.
        CommonGameListItem(
            item = GamesDestinationMockData.playlists.first().items.first(),
            themeData =
                GameItemThemeData(
                    textStyles =
                        GameItemThemeData.TextStyles(
                            title = TextStyle(),
                            subtitle = TextStyle()
                        ),
                    premiumLabelRes = R.drawable.mcdpg_ic_premium_game
                ),
            onItemClick = {},
            horizontalPadding = 20.dp
        )
    }
}
