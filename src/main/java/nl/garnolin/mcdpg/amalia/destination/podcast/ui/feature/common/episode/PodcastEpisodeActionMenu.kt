/*
 * Shows an overflow button that opens a dropdown listing the given podcast episode actions, styled
 * from the podcast destination theme. One remembered flag links the two: the button sets it to
 * open the menu, and dismissing the menu or choosing an item clears it.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.R
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

@Composable
fun PodcastEpisodeActionMenu(
    actions: List<PodcastEpisodeAction>,
    modifier: Modifier = Modifier,
) {
    val colors = LocalPodcastDestinationTheme.current.colors
    val typography = LocalPodcastDestinationTheme.current.typography

    // Remembered across recompositions and starts hidden, so the menu opens only after the button
    // is clicked.
    var isShown by remember { mutableStateOf(false) }

    Box {
        // The caller's modifier applies to this button only, with a test tag added, not to the Box
        // or the menu.
        PodcastEpisodeActionButton(
            painter = painterResource(id = R.drawable.mcdpg_ic_podcast_embed_overflow),
            contentDescription = provideString(key = StringKey.Common.ContentDescription.Menu),
            onClick = { isShown = true },
            modifier = modifier.testTag(tag = "PodcastEpisodeActionOverflow"),
        )

        // Shifts the menu 5 dp down from the button it is anchored to within the Box.
        val offset = DpOffset(0.dp, 5.dp)
        val shape = RoundedCornerShape(5.dp)

        DropdownMenu(
            expanded = isShown,
            onDismissRequest = { isShown = false },
            modifier = Modifier.background(color = colors.dropdownBackground, shape = shape),
            offset = offset,
        ) {
            // Adds one item per action, in list order, so an empty list opens an empty menu.
            // Clicking an item closes the menu first and then runs that action's callback.
            actions.forEach { action ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = provideString(key = action.label),
                            color = colors.bodyText,
                            style = typography.largeBody,
                        )
                    },
                    onClick = {
                        isShown = false
                        action.onClick.invoke()
                    },
                )
            }
        }
    }
}
