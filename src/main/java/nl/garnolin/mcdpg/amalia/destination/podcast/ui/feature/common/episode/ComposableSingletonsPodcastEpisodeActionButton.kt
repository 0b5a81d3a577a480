/*
 * Keeps one shared composable lambda that places two PodcastEpisodeActionButton calls side by side
 * in a Row. The overflow icon comes first and the bookmark-add icon second.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.R

internal object ComposableSingletonsPodcastEpisodeActionButtonKt {
    internal val lambda1: @Composable () -> Unit = {
        Row {
            // Both buttons pass null as the second argument and an empty lambda last, so pressing
            // either one does nothing.
            PodcastEpisodeActionButton(
                painterResource(R.drawable.mcdpg_ic_podcast_embed_overflow),
                null,
                {}
            )
            PodcastEpisodeActionButton(
                painterResource(R.drawable.mcdpg_ic_podcast_bookmark_add),
                null,
                {}
            )
        }
    }
}
