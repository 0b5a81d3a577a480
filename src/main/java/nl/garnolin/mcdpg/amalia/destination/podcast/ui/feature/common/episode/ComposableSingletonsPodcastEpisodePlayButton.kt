/*
 * Keeps two shared composable lambdas, each created once with the object. One draws the white
 * play-arrow icon on its own, and the other renders PodcastEpisodePlayButton with an empty
 * handler.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.R

internal object ComposableSingletonsPodcastEpisodePlayButtonKt {
    /**
     * fillMaxSize lets the icon take all the space its parent offers, and provideString supplies
     * the play description as a localized string.
     */
    internal val lambda1: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.mcdpg_podcast_destination_ic_play_arrow),
            provideString(StringKey.Common.ContentDescription.MediaAction.Play),
            Modifier.fillMaxSize(),
            AmaliaColors.White
        )
    }
    /**
     * Unlike lambda1, this renders the whole PodcastEpisodePlayButton composable rather than a
     * bare icon.
     */
    internal val lambda2: @Composable () -> Unit = {
        PodcastEpisodePlayButton({})
    }
}
