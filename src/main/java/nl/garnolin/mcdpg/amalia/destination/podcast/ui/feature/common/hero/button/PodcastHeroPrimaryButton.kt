/*
 * Renders a pill-shaped Material 3 button whose colours and text style come from the destination
 * theme, so only the label and the click handler vary from one use to the next.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * The hero's main call to action, a filled button with its text.
 */
@Composable
internal fun PodcastHeroPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalPodcastDestinationTheme.current.colors
    val typography = LocalPodcastDestinationTheme.current.typography
    // CircleShape on a button wider than it is tall gives fully rounded ends; the padding puts 20
    // dp on each side and 8 dp above and below the text.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = CircleShape,
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colors.primaryButtonContainer,
            contentColor = colors.primaryButtonContent,
        ),
    ) {
        // The theme's call-to-action style sets the text's look; its colour follows the button's
        // contentColor unless the style sets one.
        Text(text = text, style = typography.callToAction)
    }
}
