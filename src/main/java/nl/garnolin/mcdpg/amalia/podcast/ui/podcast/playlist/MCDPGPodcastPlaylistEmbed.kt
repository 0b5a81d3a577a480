/*
 * Offers two Compose entry points for a podcast playlist. One renders the PodcastPlaylistEmbed
 * composable directly from the two slugs. The other hosts an MCDPGPodcastPlaylistEmbedView inside
 * AmaliaEmbedViewWrapper so views can be reused from an MCDPGEmbedViewPool. The cache key puts the
 * show slug length before the joined slugs, which keeps different splits apart: "ab" with "c"
 * gives "_2_abc", while "a" with "bc" gives "_1_abc".
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.AmaliaEmbedViewWrapper
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.PodcastPlaylistEmbed
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.PodcastPlaylistSlug

/**
 * Wraps both slugs in a PodcastPlaylistSlug. This variant uses no view pool.
 */
@SuppressLint("ComposeComposableModifier")
@Composable
fun MCDPGPodcastPlaylistEmbed(
    showSlug: String,
    playlistSlug: String,
    modifier: Modifier = Modifier,
) {
    PodcastPlaylistEmbed(slug = PodcastPlaylistSlug(showSlug, playlistSlug), modifier = modifier)
}

/**
 * Turns on nested scrolling, then sets up the playlist from both slugs, so the wrapper's factory
 * gets a fully configured view.
 */
private fun createView(context: Context, showSlug: String, playlistSlug: String): MCDPGPodcastPlaylistEmbedView =
    MCDPGPodcastPlaylistEmbedView(context).apply {
        isNestedRecyclerViewScrollingEnabled = true
        setupPlaylist(showSlug, playlistSlug)
    }

/**
 * See [nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool]
 */
@UiComposable
@Composable
fun MCDPGPodcastPlaylistEmbed(
    showSlug: String,
    playlistSlug: String,
    viewPool: MCDPGEmbedViewPool,
    modifier: Modifier = Modifier,
) {
    // Key joins both slugs after the show slug length, e.g. showSlug "a" and playlistSlug "b" give
    // "MCDPGPodcastPlaylistEmbed_1_ab".
    AmaliaEmbedViewWrapper(
        // Provide unique, predicable cache key prefix
        cacheKey = "MCDPGPodcastPlaylistEmbed_${showSlug.length}_$showSlug$playlistSlug",
        viewPool = viewPool,
        factory = { context -> createView(context, showSlug, playlistSlug) },
        modifier = modifier,
    )
}
