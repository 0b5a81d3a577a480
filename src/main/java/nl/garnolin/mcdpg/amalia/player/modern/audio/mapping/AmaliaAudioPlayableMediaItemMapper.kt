package nl.garnolin.mcdpg.amalia.player.modern.audio.mapping

import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.util.platform.ext.toUriOrNull

/**
 * Turns an audio playable into the media3 item the player loads: the audio's address, its title,
 * subtitle and artwork, with the playable itself carried in the item's metadata.
 */
public class AmaliaAudioPlayableMediaItemMapper {

    public fun toMediaItem(playable: AmaliaAudioPlayable): MediaItem =
        MediaItem.Builder()
            .setMediaId(playable.mediaId)
            .setUri(playable.url)
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(playable.title)
                    .setSubtitle(playable.subtitle)
                    .setArtworkUri(playable.imageUrl?.toUriOrNull())
                    .setIsPlayable(true)
                    .setIsBrowsable(false)
                    .setExtras(bundleOf(EXTRA_PLAYABLE to playable))
                    .build()
            )
            .build()

    private companion object {
        const val EXTRA_PLAYABLE = "playable"
    }
}
