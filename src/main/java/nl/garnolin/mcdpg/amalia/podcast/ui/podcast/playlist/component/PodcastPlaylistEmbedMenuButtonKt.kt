/*
 * Supplies fixed icon and text content for a podcast embed menu button, with each lambda resolving
 * its label from a string key through provideString, so the icons carry an accessibility content
 * description and the visible text comes from the app's string keys.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.podcast.ui.R

object `ComposableSingletons$PodcastPlaylistEmbedMenuButtonKt` {

    /**
     * The close and overflow icons differ only in drawable and description key.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.mcdpg_ic_close),
            provideString(StringKey.Common.ContentDescription.Close)
        )
    }

    internal val overflowIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.mcdpg_ic_podcast_embed_overflow),
            provideString(StringKey.Common.ContentDescription.Options)
        )
    }

    internal val descriptionText: @Composable () -> Unit = {
        Text(provideString(StringKey.Media.Audio.Embed.Podcast.Description))
    }
}
