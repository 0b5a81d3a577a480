/*
 * Draws the top app bar of the game player, with a close button on the left, an optional premium
 * badge in the middle and optional feedback and share buttons on the right. Colors, icons and the
 * bar height all come from the player theme in the current composition. A nullable callback both
 * decides whether its button appears and is what the button calls on click. The premium flag picks
 * both the color set and whether the badge is drawn.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.toolbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.preview.PreviewTheme
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.LocalGameDestinationPlayerTheme

/**
 * Fades its content in when an action is given and out when it is removed, so a button can appear
 * or vanish without a jump in the row.
 */
@Composable
private fun RowScope.AnimatedFadeActionVisibility(
    action: (() -> Unit)?,
    content: @Composable AnimatedVisibilityScope.(action: () -> Unit) -> Unit,
) {
    AnimatedVisibility(
        visible = action != null,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The content lambda receives the action as non-null, so callers never need a null check
        // of their own.
        action?.let { content(it) }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Toolbar(
    isPremium: Boolean,
    onClose: () -> Unit,
    onShare: (() -> Unit)?,
    onFeedback: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // Every color, icon resource and dimension below is read from this theme, so the bar follows
    // whichever player theme the caller provides.
    val theme = LocalGameDestinationPlayerTheme.current

    // Picks one color set for the whole bar: with isPremium true, the background and all three
    // icon tints use the premium colors, otherwise the default ones.
    val premium = when {
        isPremium -> theme.colors.toolbar.premium
        else -> theme.colors.toolbar.default
    }

    CenterAlignedTopAppBar(
        title = {
            when {
                // The title slot draws only the premium badge, and stays empty for non-premium
                // games.
                isPremium -> Row(
                    modifier = Modifier.fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        imageVector = ImageVector.vectorResource(theme.icons.premiumIconRes),
                        contentDescription = "Premium game icon",
                        alignment = Alignment.Center,
                    )
                }
            }
        },
        modifier = Modifier
            .height(theme.dimens.toolbarHeight)
            .fillMaxWidth(),
        navigationIcon = {
            Row(
                modifier = modifier.fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
            ) {
                // The caller's modifier is applied to the row that holds this button, not to the
                // app bar. The bar's own modifier fixes its height from the theme and fills the
                // width. The test tags let UI tests find each button.
                IconButton(
                    onClick = onClose,
                    modifier = Modifier
                        .testTag("CloseButton")
                        .align(Alignment.CenterVertically),
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(theme.icons.closeIconRes),
                        contentDescription = provideString(StringKey.Common.ContentDescription.Close),
                        tint = premium.icons,
                    )
                }
            }
        },
        actions = {
            Row(
                modifier = Modifier.fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Feedback is laid out before share, so it sits to the left of it. Passing null
                // for onFeedback hides this button with a fade.
                AnimatedFadeActionVisibility(onFeedback) { action ->
                    IconButton(
                        onClick = action,
                        modifier = Modifier
                            .testTag("FeedbackButton")
                            .align(Alignment.CenterVertically),
                    ) {
                        Icon(
                            imageVector = ImageVector.vectorResource(theme.icons.feedbackIconRes),
                            contentDescription = provideString(StringKey.Destination.Game.Feedback.IconContentDescription),
                            tint = premium.icons,
                        )
                    }
                }
                // Share works the same way: a null onShare hides the button, and a non-null one
                // both shows it and is called on click.
                AnimatedFadeActionVisibility(onShare) { action ->
                    IconButton(
                        onClick = action,
                        modifier = Modifier
                            .testTag("ShareButton")
                            .align(Alignment.CenterVertically),
                    ) {
                        Icon(
                            imageVector = ImageVector.vectorResource(theme.icons.shareIconRes),
                            contentDescription = provideString(StringKey.Common.ContentDescription.Share),
                            tint = premium.icons,
                        )
                    }
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = premium.background,
        ),
    )
}

/**
 * Passes empty but non-null callbacks, so the preview shows the close, feedback and share buttons
 * together for the chosen premium state.
 */
@Composable
fun ToolbarPreview(
    isPremium: Boolean
) = PreviewTheme {
    Toolbar(
        isPremium = isPremium,
        onClose = { },
        onShare = { },
        onFeedback = {},
    )
}
