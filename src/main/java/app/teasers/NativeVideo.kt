package app.teasers

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.factory.MCDPGMediaSourceFactory
import nl.garnolin.mcdpg.amalia.video.ui.view.combined.MCDPGEmbedControlledVideo

@Composable
fun NativeVideo(
    videoProductionId: String,
    preferredPlaybackOptions: PlaybackOptions,
    viewPool: MCDPGEmbedViewPool
) {
    // Recreate the media source only when the video production id changes
    val mcdpgMediaSource = remember(videoProductionId) {
        MCDPGMediaSourceFactory()
            .createMyChannelsVideo(videoProductionId)
    }
    MCDPGEmbedControlledVideo(
        mcdpgMediaSource,
        preferredPlaybackOptions,
        viewPool,
        Modifier
            .fillMaxWidth()
            .aspectRatio(1.7777778f),
        true
    )
}
