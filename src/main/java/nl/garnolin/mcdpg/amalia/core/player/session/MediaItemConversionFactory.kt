package nl.garnolin.mcdpg.amalia.core.player.session

import android.os.Bundle

import androidx.media2.common.MediaItem
import androidx.media2.common.MediaMetadata

import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getDuration
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getMediaUri
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getSubtitle
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getTitle

/**
 * Round-trips a AmaliaMediaSource through a media2 MediaItem by storing the source itself in the
 * metadata extras.
 */
object MediaItemConversionFactory {
    /**
     * unique key for the AmaliaMediaSource class in the MediaItem metadata
     */
    private const val META_DATA_KEY_SRC = "amalia_src"

    /**
     * Get the source from the media item
     * @param mediaItem [MediaItem] the media item that contains the [AmaliaMediaSource]
     * @return a [AmaliaMediaSource] when available, null otherwise
     */
    fun fromMediaItem(mediaItem: MediaItem): AmaliaMediaSource? {
        return mediaItem.metadata?.extras?.let {
            // Yields null when the extras are missing, the key is absent, or the value is not a
            // AmaliaMediaSource.
            val source = it.getSerializable(META_DATA_KEY_SRC)
            source as? AmaliaMediaSource
        }
    }

    /**
     * Build MediaItem from AmaliaMediaSource
     * @param mediaSource [AmaliaMediaSource] the source which is put in a [MediaItem]
     * @return a [MediaItem] that contains a media source
     */
    fun fromMediaSource(mediaSource: AmaliaMediaSource): MediaItem {
        val builder = MediaItem.Builder()
        builder.setStartPosition(0)
        // The item spans the whole source, from 0 to its duration.
        builder.setEndPosition(mediaSource.getDuration())

        mediaSource.run {
            val metaData = Bundle()
            // This needs a Serializable AmaliaMediaSource. fromMediaItem reads it back under the same
            // key.
            metaData.putSerializable(META_DATA_KEY_SRC, mediaSource)
            builder.setMetadata(
                MediaMetadata.Builder()
                .setExtras(metaData)
                .putString(MediaMetadata.METADATA_KEY_MEDIA_ID, uniqueIdentifier)
                .putString(MediaMetadata.METADATA_KEY_TITLE, getTitle())
                .putString(MediaMetadata.METADATA_KEY_ARTIST, getSubtitle())
                .putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, getTitle())
                .putString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE, getSubtitle())
                .putString(MediaMetadata.METADATA_KEY_MEDIA_URI, getMediaUri())
                .build())
        }

        return builder.build()
    }
}
