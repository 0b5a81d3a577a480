/*
 * Provides a loading-placeholder row for a lazy list that draws a faint inset divider above every
 * placeholder after the first and then the placeholder itself at full width, so stacked
 * placeholders read as separate rows.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

object `ComposableSingletons$PodcastPlaylistEmbedKt` {

    /**
     * The Int is the row's index in the list and is used only to decide whether the divider is
     * drawn, so index 0 renders just the placeholder.
     */
    internal val skeletonItem: @Composable LazyItemScope.(Int) -> Unit = { index ->
        // Every skeleton item except the first is preceded by a divider.
        if (index > 0) {
            HorizontalDivider(
                Modifier.padding(horizontal = 16.dp),
                color = AmaliaColors.white.copy(alpha = 0.2f)
            )
        }
        PodcastPlaylistEmbedSkeletonItem(Modifier.fillMaxWidth())
    }
}
