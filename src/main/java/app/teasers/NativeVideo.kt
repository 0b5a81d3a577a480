/*
 * Shows one video embed for a video production id, stretched to full width at a fixed aspect
 * ratio, with the preferred playback options passed to the embed.
 */
package app.teasers

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.video.modern.ui.MCDPGVideoEmbed

/**
 * Height follows width at ratio 1.7777778, so a 360dp wide embed is about 202dp tall.
 */
@Composable
fun NativeVideo(
    videoProductionId: String,
    preferredPlaybackOptions: PlaybackOptions,
    viewPool: MCDPGEmbedViewPool
) {
    // The embed fetches the video production by its id
    MCDPGVideoEmbed(
        videoProductionId,
        Modifier
            .fillMaxWidth()
            .aspectRatio(1.7777778f),
        preferredPlaybackOptions
    )
}
