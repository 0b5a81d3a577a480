/*
 * Shows a white icon button with a transparent background for a playlist embed. The button either
 * closes the about view or opens a one-item overflow menu that leads to it. The caller owns
 * whether the about view is shown, through state.isAboutShown, and flips it through onToggleAbout.
 * This composable keeps only whether the menu is expanded.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

@Composable
internal fun PodcastPlaylistEmbedMenuButton(
    state: PodcastPlaylistEmbedState,
    onToggleAbout: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered across recompositions but local to this call site, so the menu starts collapsed
    // again if the composable leaves and re-enters the composition.
    var showMenu by remember { mutableStateOf(false) }

    // The Box lets the dropdown position itself against the button.
    Box(modifier = modifier) {
        // While the about view is up, the button acts as a close control and calls onToggleAbout
        // directly, skipping the menu.
        if (state.isAboutShown) {
            IconButton(
                onClick = onToggleAbout,
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = Color.White,
                ),
                content = `ComposableSingletons$PodcastPlaylistEmbedMenuButtonKt`.closeIcon
            )
        } else {
            IconButton(
                onClick = { showMenu = true },
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = Color.White,
                ),
                content = `ComposableSingletons$PodcastPlaylistEmbedMenuButtonKt`.overflowIcon
            )
        }

        // Only surface and onSurface are overridden, giving the dropdown a white background and
        // dark content while the rest of the ambient scheme stays unchanged.
        MaterialTheme(
            colorScheme = MaterialTheme.colorScheme.copy(
                surface = AmaliaColors.white,
                onSurface = AmaliaColors.nero
            )
        ) {
            // The menu is present in both branches but expands only after the overflow button sets
            // showMenu, and dismissing it resets the flag.
            DropdownMenu(
                expanded = showMenu,
                onDismissRequest = { showMenu = false },
                modifier = Modifier.width(180.dp),
                content = {
                    DropdownMenuItem(
                        text = `ComposableSingletons$PodcastPlaylistEmbedMenuButtonKt`.descriptionText,
                        onClick = {
                            showMenu = false
                            onToggleAbout()
                        }
                    )
                }
            )
        }
    }
}
