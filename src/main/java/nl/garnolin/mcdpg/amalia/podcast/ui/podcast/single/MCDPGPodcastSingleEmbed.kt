/*
 * Offers two composable entry points for one podcast embed. The current one hands the media id
 * straight to PodcastSingleEmbed. The deprecated one builds an Android view holder through
 * createView and shows it with AmaliaEmbedViewWrapper, stored in a view pool the caller supplies.
 * Its update hook posts a relayout of the embed's parent and grandparent containers.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.AmaliaEmbedViewWrapper
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component.AmaliaPodcastSingleEmbedViewAndViewModel
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component.PodcastSingleEmbed
import nl.garnolin.mcdpg.amalia.util.platform.ext.forceLayoutChildren

@Composable
public fun MCDPGPodcastSingleEmbed(
    mediaId: String,
    modifier: Modifier = Modifier
) {
    PodcastSingleEmbed(
        mediaId = mediaId,
        modifier = modifier
    )
}

private fun createView(context: Context, mcId: String): AmaliaPodcastSingleEmbedViewAndViewModel {
    return AmaliaPodcastSingleEmbedViewAndViewModel(context).apply {
        setMcId(mcId)
        // post defers the relayout to a later message on the view's thread. The safe casts skip
        // any ancestor that is missing or is not a ViewGroup.
        additionalViewUpdates = { _, binding ->
            // Relayout the surrounding containers once the embed has been laid out
            binding.root.post {
                (binding.root.parent as? ViewGroup)?.forceLayoutChildren()
                (binding.root.parent?.parent as? ViewGroup)?.forceLayoutChildren()
            }
        }
    }
}

@Deprecated("Use MCDPGPodcastSingleEmbed(mediaId, modifier)")
@Composable
public fun MCDPGPodcastSingleEmbed(
    mcId: String,
    viewPool: MCDPGEmbedViewPool,
    modifier: Modifier = Modifier
) {
    // The cache key includes mcId, so each id gets its own entry in the pool.
    val viewId = "MCDPGPodcastSingleEmbed_$mcId"
    // Remembering the factory keeps the same lambda across recompositions, and a new one is made
    // only when mcId changes.
    val create = remember(mcId) {
        { context: Context -> createView(context, mcId) }
    }

    AmaliaEmbedViewWrapper(
        cacheKey = viewId,
        viewPool = viewPool,
        factory = create,
        modifier = modifier
    )
}
