// Stand-in for ExoPlayer's media2 extension (extension-media2, not served): converts media items between ExoPlayer and media2.
package com.google.android.exoplayer2.ext.media2

import com.google.android.exoplayer2.MediaItem as ExoPlayerMediaItem
import androidx.media2.common.MediaItem

interface MediaItemConverter {
    fun convertToExoPlayerMediaItem(media2MediaItem: MediaItem): ExoPlayerMediaItem

    fun convertToMedia2MediaItem(exoPlayerMediaItem: ExoPlayerMediaItem): MediaItem
}
