/*
 * Turns a thrown error into a single non-playable MediaItem that a car browser can show in place
 * of content. create picks between two builders: a network error item with its own title, subtitle
 * and icon for AmaliaNetworkException.NetworkError, and a generic error item for every other
 * error. Both items use the media ID "/empty" and the mixed folder type.
 */
package nl.garnolin.mcdpg.amalia.car.ui.mediaitem

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import nl.garnolin.mcdpg.amalia.assets.AmaliaResourceProvider
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.car.ui.R
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException

/**
 * Error item factory for handling common error use cases
 */
class ErrorMediaItemFactory(
    private val stringProvider: StringProvider,
    private val resourceHelper: AmaliaResourceProvider
) {

    /**
     * Generic error: default car error title, generic subtitle and alert icon.
     */
    private fun createGenericErrorItem(): MediaItem {
        return MediaItem.Builder()
            .setMediaId("/empty")
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(stringProvider.getString(StringKey.Car.Error.Default))
                    .setFolderType(MediaMetadata.FOLDER_TYPE_MIXED)
                    .setSubtitle(stringProvider.getString(StringKey.Common.Error.Generic))
                    .setArtworkUri(resourceHelper.getDrawableUri(R.drawable.mcdpg_car_ic_alert))
                    .setIsPlayable(false)
                    .build()
            )
            .build()
    }

    /**
     * Network error: network title, long network subtitle and no-network icon.
     */
    private fun createNetworkErrorItem(): MediaItem {
        return MediaItem.Builder()
            .setMediaId("/empty")
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(stringProvider.getString(StringKey.Car.Error.Network))
                    .setFolderType(MediaMetadata.FOLDER_TYPE_MIXED)
                    .setSubtitle(stringProvider.getString(StringKey.Common.Error.NetworkLong))
                    .setArtworkUri(resourceHelper.getDrawableUri(R.drawable.mcdpg_car_ic_no_network))
                    .setIsPlayable(false)
                    .build()
            )
            .build()
    }

    /**
     * Creates MediaItem for known errors
     */
    fun create(e: Throwable): MediaItem {
        // Any error that is not an AmaliaNetworkException, including an unrelated exception, gets
        // the generic item.
        return when (e) {
            is AmaliaNetworkException -> {
                // The inner when has no else branch, so these three cases must cover every
                // AmaliaNetworkException; adding a new subtype requires a branch here.
                when (e) {
                    is AmaliaNetworkException.HttpError -> {
                        // HTTP errors of every kind share the generic item rather than a message
                        // of their own.
                        createGenericErrorItem()
                    }
                    AmaliaNetworkException.NetworkError -> createNetworkErrorItem()
                    AmaliaNetworkException.SerializationError -> createGenericErrorItem()
                }
            }
            else -> createGenericErrorItem()
        }
    }
}
