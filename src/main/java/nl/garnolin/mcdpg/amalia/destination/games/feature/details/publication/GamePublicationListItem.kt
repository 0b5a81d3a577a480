/*
 * Renders one tappable row of a game publication list. The row has a state icon on the left, a
 * weighted column in the middle with the name, a state subtitle and a premium label, and a state
 * indicator on the right. Text styles and the premium label resource come from LocalThemeData. The
 * icon, subtitle and indicator all receive the same publication.playerState, so they reflect one
 * state. The showAsSkeleton flag goes to every child, so the same layout can act as a loading
 * placeholder. The previews below feed it fixed publications in three player states.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider
import nl.garnolin.mcdpg.amalia.destination.games.common.premium.PremiumLabel
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem.PlayerState
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

@Composable
fun GamePublicationListItem(
    publication: GamePublicationItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false,
) {
    // Both style groups are read from the current LocalThemeData once per composition and shared
    // by the children below.
    val gameItem = LocalThemeData.current.gameItem
    val cta = LocalThemeData.current.cta

    // The caller's modifier and the test tag come first. Because clickable comes before both
    // padding calls, the whole row is the touch target, including the 20dp horizontal and 15dp
    // vertical padding. Moving clickable after the padding would shrink the target to the inner
    // content.
    Row(
        modifier =
            modifier
                .testTag("GamePublicationListItem")
                .clickable { onClick() }
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(vertical = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon box is fixed at 72dp, and the skeleton modifier is chained onto it here.
        // StateIcon gets a separate stateImageSize of 36dp, half of that box.
        StateIcon(
            icon = publication.icon,
            playerState = publication.playerState,
            stateImageSize = 36.dp,
            modifier = Modifier.size(72.dp).skeleton(isVisible = showAsSkeleton),
        )

        // Weighted children are measured after unweighted ones. So this box takes only the width
        // left over after the 72dp icon and the indicator, and a long name cannot push the
        // indicator off the row.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Names are capped at two lines and end in an ellipsis when cut.
                Text(
                    modifier = Modifier.skeleton(isVisible = showAsSkeleton),
                    text = publication.name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = gameItem.textStyles.title,
                )
                // Fixed 5dp gaps separate the name, the subtitle and the premium label.
                Spacer(modifier = Modifier.size(5.dp))
                StateSubtitle(
                    playerState = publication.playerState,
                    modifier = Modifier.skeleton(isVisible = showAsSkeleton),
                )
                Spacer(modifier = Modifier.size(5.dp))
                // PremiumLabel is called for every publication, premium or not, and receives
                // isPremium. Unlike its siblings, it takes showAsSkeleton as a parameter instead
                // of a skeleton modifier.
                PremiumLabel(
                    premiumLabelRes = gameItem.premiumLabelRes,
                    isPremium = publication.isPremium,
                    showAsSkeleton = showAsSkeleton,
                )
            }
        }

        // wrapContentWidth keeps the indicator at its own width at the row's end. It is styled
        // with the primary call-to-action text style.
        StateButtonIndicator(
            playerState = publication.playerState,
            textStyle = cta.primary.textStyle,
            modifier = Modifier.wrapContentWidth(),
            showAsSkeleton = showAsSkeleton,
        )
    }
}

/**
 * Each preview renders once for every value BooleanPreviewProvider supplies, covering light and dark
 * themes.
 */
@Preview(showBackground = true)
@Composable
fun PreviewGamePublicationListItemIdle(
    @PreviewParameter(BooleanPreviewProvider::class) isDarkTheme: Boolean,
) {
    PreviewRoot(
        isDarkTheme = isDarkTheme,
    ) {
        // Non-premium publication in the Idle state.
        GamePublicationListItem(
            publication =
                GamePublicationItem(
                    publicationId = "1",
                    name = "Binnenland",
                    icon = Image(src = "", alt = ""),
                    largeIcon = Image(src = "", alt = ""),
                    isPremium = false,
                    spotlightCompletionText = "",
                    playerState = PlayerState.Stateful.Idle,
                ),
            onClick = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewGamePublicationListItemLongTextStarted(
    @PreviewParameter(BooleanPreviewProvider::class) isDarkTheme: Boolean,
) {
    PreviewRoot(
        isDarkTheme = isDarkTheme,
    ) {
        // Started.Progress carries startedText "7/25". It reaches the subtitle and the indicator
        // only through playerState.
        GamePublicationListItem(
            publication =
                GamePublicationItem(
                    publicationId = "3",
                    name = "Dagblad Voorbeeld",
                    icon = Image(src = "", alt = ""),
                    largeIcon = Image(src = "", alt = ""),
                    isPremium = false,
                    spotlightCompletionText = "",
                    playerState = PlayerState.Stateful.Started.Progress(startedText = "7/25"),
                ),
            onClick = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewGamePublicationListItemLongTextCompl(
    @PreviewParameter(BooleanPreviewProvider::class) isDarkTheme: Boolean,
) {
    PreviewRoot(
        isDarkTheme = isDarkTheme,
    ) {
        // Same publication as the previous preview but in Completed.WithoutResult, so only the
        // state-driven parts of the row differ between the two.
        GamePublicationListItem(
            publication =
                GamePublicationItem(
                    publicationId = "3",
                    name = "Dagblad Voorbeeld",
                    icon = Image(src = "", alt = ""),
                    largeIcon = Image(src = "", alt = ""),
                    isPremium = false,
                    spotlightCompletionText = "",
                    playerState = PlayerState.Stateful.Completed.WithoutResult,
                ),
            onClick = {},
        )
    }
}
