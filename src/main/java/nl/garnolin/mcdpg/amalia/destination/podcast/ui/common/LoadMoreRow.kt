/*
 * Draws a full-width row holding one loading spinner, centered both ways and colored by the
 * podcast destination theme.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.common

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

@Composable
fun LoadMoreRow() {
    // The 10dp horizontal padding keeps the row off the edges of its container.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The color is read from LocalPodcastDestinationTheme during composition, so the spinner
        // follows whichever theme the caller provides.
        CircularProgressIndicator(color = LocalPodcastDestinationTheme.current.colors.loadingSpinner)
    }
}
