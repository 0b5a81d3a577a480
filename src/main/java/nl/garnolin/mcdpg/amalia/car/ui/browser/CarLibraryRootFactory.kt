/*
 * Builds the browse root that media browser clients receive: the caller's package name and uid are
 * checked against the validator, and the answer decides both the root media id and whether search
 * is advertised. The root is a non-playable album folder, and its extras ask for grid layout on
 * browsable items and list layout on playable ones.
 */
package nl.garnolin.mcdpg.amalia.car.ui.browser

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import nl.garnolin.mcdpg.amalia.player.common.packagevalidator.MediaBrowserPackageValidator

/**
 * Creates the library root for media browsers; unknown callers get an empty root without search.
 */
internal class CarLibraryRootFactory(private val packageValidator: MediaBrowserPackageValidator) {

    fun createRoot(clientPackageName: String, clientUid: Int): LibraryResult<MediaItem> {
        val isSupported = packageValidator.isKnownCaller(clientPackageName, clientUid)
        // Known callers get root id "/" while others get "/empty"; browsers pass this id back as
        // the parent id when they request the root's children.
        val mediaId = if (isSupported) "/" else "/empty"

        val mediaItemParams = MediaMetadata.Builder()
            .setFolderType(MediaMetadata.FOLDER_TYPE_ALBUMS)
            .setIsPlayable(false)
            .build()

        val rootMediaItem = MediaItem.Builder()
            .setMediaId(mediaId)
            .setMediaMetadata(mediaItemParams)
            .build()

        val androidAutoExtras = Bundle()
            .apply {
                putBoolean("android.media.browse.SEARCH_SUPPORTED", isSupported)
                // Content style is declared supported for every caller, even unknown ones.
                putBoolean(CONTENT_STYLE_SUPPORTED, true)
                putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", CONTENT_STYLE_GRID)
                putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", CONTENT_STYLE_LIST)
            }

        val params = MediaLibraryService.LibraryParams.Builder()
            .setExtras(androidAutoExtras)
            .build()

        return LibraryResult.ofItem(rootMediaItem, params)
    }

    companion object {
        private const val CONTENT_STYLE_SUPPORTED = "android.media.browse.CONTENT_STYLE_SUPPORTED"
        private const val CONTENT_STYLE_LIST = 1
        private const val CONTENT_STYLE_GRID = 2
    }
}
