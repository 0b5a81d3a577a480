package nl.garnolin.mcdpg.amalia.miniplayer.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.miniplayer.ui.view.MiniplayerRoot

/**
 * The miniplayer of the current audio player, for a Compose host; it shows nothing while no audio
 * player is active.
 */
@Composable
fun MCDPGMiniplayerHost(modifier: Modifier = Modifier) {
    MiniplayerRoot(modifier = modifier)
}
