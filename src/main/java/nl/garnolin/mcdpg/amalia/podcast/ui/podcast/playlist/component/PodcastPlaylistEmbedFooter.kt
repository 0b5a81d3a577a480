/*
 * Shows elapsed and total time as one small white line, "position / duration", with both values
 * formatted by toHHmSS. When isProgressVisible is false, the Row still takes its modifier but
 * shows no text.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.ext.toHHmSS

@Composable
internal fun PodcastPlaylistEmbedFooter(
    state: PodcastPlaylistEmbedState,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
    ) {
        if (state.isProgressVisible) {
            val position = state.positionMillis.toHHmSS()
            val duration = state.durationMillis.toHHmSS()

            Text(
                text = "$position / $duration",
                color = AmaliaColors.White,
                fontSize = 12.sp
            )
        }
    }
}
