package nl.garnolin.mcdpg.amalia.core.player.session

import android.os.Bundle

import androidx.media2.common.MediaItem
import androidx.media2.common.MediaMetadata

import nl.garnolin.mcdpg.amalia.core.mediasource.types.MediaSource
import nl.garnolin.mcdpg.amalia.core.mediasource.types.duration
import nl.garnolin.mcdpg.amalia.core.mediasource.types.mediaUri
import nl.garnolin.mcdpg.amalia.core.mediasource.types.subtitle
import nl.garnolin.mcdpg.amalia.core.mediasource.types.title

/**
 * Round-trips a MediaSource through a media2 MediaItem by storing the source itself in the
 * metadata extras.
 */
object MediaItemConversionFactory {
    /**
     * unique key for the MediaSource class in the MediaItem metadata
     */
    private const val META_DATA_KEY_SRC = "amalia_src"

    /**
     * Get the source from the media item
     * @param mediaItem [MediaItem] the media item that contains the [MediaSource]
     * @return a [MediaSource] when available, null otherwise
     */
    fun fromMediaItem(mediaItem: MediaItem): MediaSource? {
        return mediaItem.metadata?.extras?.let {
            // Yields null when the extras are missing, the key is absent, or the value is not a
            // MediaSource.
            val source = it.getSerializable(META_DATA_KEY_SRC)
            source as? MediaSource
        }
    }

    /**
     * Build MediaItem from MediaSource
     * @param mediaSource [MediaSource] the source which is put in a [MediaItem]
     * @return a [MediaItem] that contains a media source
     */
    fun fromMediaSource(mediaSource: MediaSource): MediaItem {
        val builder = MediaItem.Builder()
        builder.setStartPosition(0)
        // The item spans the whole source, from 0 to its duration.
        builder.setEndPosition(mediaSource.duration)

        mediaSource.run {
            val metaData = Bundle()
            // This needs a Serializable MediaSource. fromMediaItem reads it back under the same
            // key.
            metaData.putSerializable(META_DATA_KEY_SRC, mediaSource)
            builder.setMetadata(
                MediaMetadata.Builder()
                .setExtras(metaData)
                .putString(MediaMetadata.METADATA_KEY_MEDIA_ID, uniqueIdentifier)
                .putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, subtitle)
                .putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
                .putString(MediaMetadata.METADATA_KEY_MEDIA_URI, mediaUri)
                .build())
        }

        return builder.build()
    }
}
