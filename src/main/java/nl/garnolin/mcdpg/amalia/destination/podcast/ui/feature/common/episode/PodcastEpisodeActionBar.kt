/*
 * Renders a row of episode actions in which plain buttons appear inline and every non-button
 * action goes into a trailing overflow menu. The actions are split by type first. When any
 * non-button action exists, one of the maxButtons slots is given to the menu, and the buttons
 * beyond that limit are appended to the menu list. Nothing is drawn for an empty list.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.ThemePreviews
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot

@Composable
internal fun PodcastEpisodeActionBar(
    actions: List<PodcastEpisodeAction>,
    modifier: Modifier = Modifier,
    maxButtons: Int = 2,
) {
    // Returning early means an empty list produces no Row at all, so the supplied modifier is not
    // applied either.
    if (actions.isEmpty()) return

    val buttons = actions.filterIsInstance<PodcastEpisodeAction.Button>()
    // This is a mutable copy, so the surplus buttons can be appended after the non-button actions,
    // keeping them at the end of the menu.
    val overflow = actions.filter { it !is PodcastEpisodeAction.Button }.toMutableList()

    // If there is overflow, one button is reserved for the menu
    var visibleButtons = buttons
    // With no menu, every button is shown regardless of maxButtons. With a menu, maxButtons must
    // be at least 1 because take and drop reject negative counts. Example with maxButtons 2,
    // buttons A, B and C, and one menu action M: the menu becomes [M, B, C] and only A stays
    // visible.
    if (overflow.isNotEmpty()) {
        // Send the non visibleButtons to the menu
        overflow.addAll(buttons.drop(maxButtons - 1))
        visibleButtons = buttons.take(maxButtons - 1)
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        visibleButtons.forEach { button ->
            PodcastEpisodeActionButton(
                painter = painterResource(button.iconRes),
                contentDescription = provideString(button.label),
                onClick = button.onClick,
                modifier = Modifier.testTag(button.testTag),
            )
        }

        // The menu is drawn after the visible buttons, so it always sits last in the row.
        if (overflow.isNotEmpty()) {
            PodcastEpisodeActionMenu(actions = overflow)
        }
    }
}

@ThemePreviews
@Composable
internal fun PreviewPodcastEpisodeActionBar() {
    // Because the actions list is empty, this preview shows only the preview root with no bar.
    PodcastDestinationPreviewRoot {
        PodcastEpisodeActionBar(
            actions = emptyList(),
        )
    }
}
