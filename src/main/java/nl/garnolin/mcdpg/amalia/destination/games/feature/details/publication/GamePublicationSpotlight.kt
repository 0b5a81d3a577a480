/*
 * Draws the spotlight view for one game publication: a large clickable icon with a state image,
 * then an optional premium label and title, then content chosen by the player state.
 * GamePublicationSpotlight reads the spotlight and game-item themes from LocalThemeData, so it has
 * to run inside a provider of that composition local, as PreviewRoot gives in the previews. It
 * hands the publication and spotlight theme to StateContent. StateContent shows a play button for
 * states that are not completed and completion text for completed ones. onPlayClick goes to both
 * the icon and the play button, and showAsSkeleton reaches most text and interactive elements. The
 * three previews show the idle, started and completed states, each under both values from
 * BooleanPreviewProvider.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image as PublicationImage
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.spotlight.SpotlightThemeData

/**
 * A function to show a UI element for publication.
 * It displays the representing image of the publication and, for premium publications, the premium label.
 * Depending on the type of player state the composable shows different data.
 *
 * @param publication The item contains the data that will be shown
 * @param isTitleVisible If set to true, title data will be visible
 * @param onPlayClick The callback to execute when the icon or the play button is clicked
 * @param modifier The modifier to be applied to layout
 * @param showAsSkeleton This is a boolean and decides if the skeleton modifier is applied or not
 */

@Composable
internal fun GamePublicationSpotlight(
    publication: GamePublicationItem,
    isTitleVisible: Boolean,
    onPlayClick: () -> Unit,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false
) {
    // The spotlight theme supplies the image size, text styles and button themes; the game-item
    // theme is used only for the premium label resource.
    val spotlightData = LocalThemeData.current.spotlight
    val gameTheme = LocalThemeData.current.gameItem
    Column(
        modifier = modifier.testTag("GamePublicationSpotlight"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon area takes the full theme image size and the state image gets half of it, so an
        // image size of 120 gives a 120 dp clickable icon with a 60 dp state image.
        StateIcon(
            icon = publication.largeIcon,
            playerState = publication.playerState,
            stateImageSize = spotlightData.image.size.div(2).dp,
            modifier = Modifier
                .size(spotlightData.image.size.dp)
                .clickable(onClick = onPlayClick)
                .skeleton(isVisible = showAsSkeleton)
        )
        // The premium label has a fixed 84 by 25 dp size and no skeleton modifier, so it stays as
        // drawn when showAsSkeleton is true.
        if (publication.isPremium) {
            Spacer(modifier = Modifier.size(15.dp))
            Image(
                imageVector = ImageVector.vectorResource(id = gameTheme.premiumLabelRes),
                contentDescription = "Premium Label",
                modifier = Modifier.size(width = 84.dp, height = 25.dp)
            )
        }
        // Each optional element brings its own leading 15 dp spacer, so no gap is left when the
        // element is hidden.
        if (isTitleVisible) {
            Spacer(modifier = Modifier.size(15.dp))
            Text(
                text = publication.name,
                style = spotlightData.textStyles.title,
                fontSize = 20.sp,
                modifier = Modifier.skeleton(isVisible = showAsSkeleton)
            )
        }
        // State-specific content always comes last, below the icon, the label and the title.
        StateContent(publication, spotlightData, showAsSkeleton, onPlayClick)
    }
}

/**
 * Idle preview with the title shown; the boolean from BooleanPreviewProvider is passed to
 * PreviewRoot as isDarkTheme, and image sources and alt texts are empty.
 */
@Preview
@Composable
fun PreviewGamePublicationSpotlight(
    @PreviewParameter(BooleanPreviewProvider::class) isDarkTheme: Boolean
) {
    PreviewRoot(isDarkTheme) {
        GamePublicationSpotlight(
            publication = GamePublicationItem(
                publicationId = "1",
                name = "Meepat",
                icon = PublicationImage(src = "", alt = ""),
                largeIcon = PublicationImage(src = "", alt = ""),
                isPremium = false,
                spotlightCompletionText = "",
                playerState = GamePublicationItem.PlayerState.Stateful.Idle
            ),
            isTitleVisible = true,
            onPlayClick = {}
        )
    }
}

/**
 * Started.Progress preview with the title hidden, so the started text sits right below the icon.
 */
@Preview
@Composable
fun PreviewGamePublicationSpotlightStarted(
    @PreviewParameter(BooleanPreviewProvider::class) isDarkTheme: Boolean
) {
    PreviewRoot(isDarkTheme) {
        GamePublicationSpotlight(
            publication = GamePublicationItem(
                publicationId = "1",
                name = "Meepat",
                icon = PublicationImage(src = "", alt = ""),
                largeIcon = PublicationImage(src = "", alt = ""),
                isPremium = false,
                spotlightCompletionText = "",
                playerState = GamePublicationItem.PlayerState.Stateful.Started.Progress(
                    startedText = "Meepat is al begonnen"
                )
            ),
            isTitleVisible = false,
            onPlayClick = {}
        )
    }
}

/**
 * Completed.Result preview; spotlightCompletionText is empty, so only the score line carries
 * visible text.
 */
@Preview
@Composable
fun PreviewGamePublicationSpotlightCompleted(
    @PreviewParameter(BooleanPreviewProvider::class) isDarkTheme: Boolean
) {
    PreviewRoot(isDarkTheme) {
        GamePublicationSpotlight(
            publication = GamePublicationItem(
                publicationId = "1",
                name = "Meepat",
                icon = PublicationImage(src = "", alt = ""),
                largeIcon = PublicationImage(src = "", alt = ""),
                isPremium = false,
                spotlightCompletionText = "",
                playerState = GamePublicationItem.PlayerState.Stateful.Completed.Result(
                    completionText = "Score 3/5"
                )
            ),
            isTitleVisible = false,
            onPlayClick = {}
        )
    }
}

/**
 * Chooses the content below the icon from the publication's player state, using the spotlight
 * theme for the text styles and the two button themes.
 */
@Composable
private fun StateContent(
    publication: GamePublicationItem,
    spotlightThemeData: SpotlightThemeData,
    showAsSkeleton: Boolean,
    onPlayClick: () -> Unit
) {
    // Binding playerState in the subject lets the nested is checks smart-cast it to Progress and
    // Result so their text fields can be read.
    when (val playerState = publication.playerState) {
        // Stateless, Idle and every Started variant share this branch; only Started.Progress adds
        // the started text before the play button.
        GamePublicationItem.PlayerState.Stateless,
        GamePublicationItem.PlayerState.Stateful.Idle,
        is GamePublicationItem.PlayerState.Stateful.Started -> {
            if (playerState is GamePublicationItem.PlayerState.Stateful.Started.Progress) {
                Spacer(modifier = Modifier.size(15.dp))
                Text(
                    text = playerState.startedText,
                    style = spotlightThemeData.textStyles.subtitle,
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .padding(horizontal = 20.dp)
                        .skeleton(isVisible = showAsSkeleton),
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.size(15.dp))
            // The button gets the whole player state plus both the primary and the secondary
            // theme, and it shares onPlayClick with the icon.
            PlayButton(
                playerState = publication.playerState,
                primaryThemeData = spotlightThemeData.buttons.primary,
                secondaryThemeData = spotlightThemeData.buttons.secondary,
                onClick = onPlayClick,
                modifier = Modifier.skeleton(isVisible = showAsSkeleton)
            )
        }
        is GamePublicationItem.PlayerState.Stateful.Completed -> {
            // Every completed state shows the publication-level spotlightCompletionText, and it is
            // shown even when that text is empty.
            Spacer(modifier = Modifier.size(15.dp))
            Text(
                text = publication.spotlightCompletionText,
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .skeleton(isVisible = showAsSkeleton),
                style = spotlightThemeData.textStyles.subtitle,
                textAlign = TextAlign.Center
            )
            // A Result adds its own completionText below, colored with the completed color from
            // the game-state theme instead of the style's color.
            if (playerState is GamePublicationItem.PlayerState.Stateful.Completed.Result) {
                Text(
                    text = playerState.completionText,
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .padding(top = 5.dp)
                        .skeleton(isVisible = showAsSkeleton),
                    style = spotlightThemeData.textStyles.subtitle,
                    color = LocalThemeData.current.gameState.subtitle.colors.completed,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
