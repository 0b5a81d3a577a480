/*
 * Shows a single podcast embed at a fixed 160dp height inside a row that carries a localized
 * accessibility description. Nothing is drawn when no podcast id is given. The embed view pool the
 * caller passes in goes straight to the embed.
 */
package article.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.MCDPGPodcastSingleEmbed

@Composable
fun Podcast(
    podcastId: String?,
    viewPool: MCDPGEmbedViewPool
) {
    // The return comes before any composable call, so a null id emits no row and no semantics node
    // at all.
    if (podcastId == null) return
    val contentDescription = stringResource(R.string.accessibility_podcast)
    Row(
        modifier = Modifier.semantics(true){
            this.contentDescription = contentDescription
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        MCDPGPodcastSingleEmbed(
            mcId = podcastId,
            viewPool = viewPool,
            modifier = Modifier
                .height(160.dp)
                .padding(horizontal = 10.dp)
        )
    }
}
