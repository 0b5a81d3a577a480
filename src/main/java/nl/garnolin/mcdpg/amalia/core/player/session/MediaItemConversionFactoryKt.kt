@file:JvmName("MediaItemConversionFactoryKt")

package nl.garnolin.mcdpg.amalia.core.player.session

import androidx.media2.common.MediaItem

import nl.garnolin.mcdpg.amalia.core.mediasource.types.MediaSource

/**
 * Build MediaItem from MediaSource
 * @see [MediaItemConversionFactory.fromMediaSource]
 */
fun MediaSource.toMediaItem(): MediaItem {
    // Lets Kotlin callers write source.toMediaItem() with the same result.
    return MediaItemConversionFactory.fromMediaSource(this)
}

/**
 * Get the source from the media item
 * @see [MediaItemConversionFactory.fromMediaItem]
 */
fun MediaItem.toMediaSource(): MediaSource? {
    // Null when the item carries no MediaSource.
    return MediaItemConversionFactory.fromMediaItem(this)
}
