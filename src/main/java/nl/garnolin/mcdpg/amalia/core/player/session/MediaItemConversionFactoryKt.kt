@file:JvmName("MediaItemConversionFactoryKt")

package nl.garnolin.mcdpg.amalia.core.player.session

import androidx.media2.common.MediaItem

import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource

/**
 * Build MediaItem from AmaliaMediaSource
 * @see [MediaItemConversionFactory.fromMediaSource]
 */
fun AmaliaMediaSource.toMediaItem(): MediaItem {
    // Lets Kotlin callers write source.toMediaItem() with the same result.
    return MediaItemConversionFactory.fromMediaSource(this)
}

/**
 * Get the source from the media item
 * @see [MediaItemConversionFactory.fromMediaItem]
 */
fun MediaItem.toMediaSource(): AmaliaMediaSource? {
    // Null when the item carries no AmaliaMediaSource.
    return MediaItemConversionFactory.fromMediaItem(this)
}
