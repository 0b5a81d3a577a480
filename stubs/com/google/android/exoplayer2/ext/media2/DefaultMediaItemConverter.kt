// Stand-in for ExoPlayer's media2 extension (extension-media2, not served): carries the id, title, URI and clip positions across.
package com.google.android.exoplayer2.ext.media2

import androidx.media2.common.MediaItem
import androidx.media2.common.MediaMetadata
import androidx.media2.common.UriMediaItem
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem as ExoPlayerMediaItem
import com.google.android.exoplayer2.MediaMetadata as ExoPlayerMediaMetadata

open class DefaultMediaItemConverter : MediaItemConverter {
    override fun convertToExoPlayerMediaItem(media2MediaItem: MediaItem): ExoPlayerMediaItem {
        val metadata = media2MediaItem.metadata
        val end = media2MediaItem.endPosition
        // A media2 item that is not a UriMediaItem gets a null URI in this stub, while ExoPlayer's
        // converter throws IllegalStateException for file and callback items.
        return ExoPlayerMediaItem.Builder()
            .setMediaId(media2MediaItem.mediaId ?: "")
            .setUri((media2MediaItem as? UriMediaItem)?.uri)
            .setMediaMetadata(ExoPlayerMediaMetadata.Builder().setTitle(metadata?.getText(MediaMetadata.METADATA_KEY_TITLE)).build())
            .setClipStartPositionMs(media2MediaItem.startPosition.coerceAtLeast(0L))
            .setClipEndPositionMs(if (end == MediaItem.POSITION_UNKNOWN) C.TIME_END_OF_SOURCE else end)
            .build()
    }

    override fun convertToMedia2MediaItem(exoPlayerMediaItem: ExoPlayerMediaItem): MediaItem {
        val metadata = MediaMetadata.Builder()
            .putString(MediaMetadata.METADATA_KEY_MEDIA_ID, exoPlayerMediaItem.mediaId)
            .apply { exoPlayerMediaItem.mediaMetadata.title?.let { putText(MediaMetadata.METADATA_KEY_TITLE, it) } }
            .build()
        val clipping = exoPlayerMediaItem.clippingProperties
        val uri = exoPlayerMediaItem.playbackProperties?.uri
        val builder = if (uri != null) UriMediaItem.Builder(uri) else MediaItem.Builder()
        return builder
            .setMetadata(metadata)
            .setStartPosition(clipping.startPositionMs)
            .setEndPosition(if (clipping.endPositionMs == C.TIME_END_OF_SOURCE) MediaItem.POSITION_UNKNOWN else clipping.endPositionMs)
            .build()
    }
}
