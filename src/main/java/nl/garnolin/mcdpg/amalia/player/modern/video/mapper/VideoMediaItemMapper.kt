package nl.garnolin.mcdpg.amalia.player.modern.video.mapper

import androidx.media3.common.MediaItem
import nl.garnolin.mcdpg.amalia.player.modern.video.ext.adsConfiguration
import nl.garnolin.mcdpg.amalia.player.modern.video.ext.mediaMetadata
import nl.garnolin.mcdpg.amalia.player.modern.video.ext.videoUrl
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable

/**
 * Turns a video playable into the media3 item the player loads: the video's address, or the ad
 * tag of an ad-only playable, with the playable itself carried in the item's metadata.
 */
internal class VideoMediaItemMapper {

    fun map(playable: AmaliaVideoPlayable): MediaItem =
        MediaItem.Builder()
            .setMediaId(playable.mediaId)
            .apply { playable.videoUrl?.let(::setUri) }
            .setAdsConfiguration(playable.adsConfiguration)
            .setMediaMetadata(playable.mediaMetadata)
            .build()
}
