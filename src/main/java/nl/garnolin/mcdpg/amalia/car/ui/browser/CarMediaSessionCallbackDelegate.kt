/*
 * Answers the media session's library callbacks for car browsing by delegating: the root comes
 * from CarLibraryRootFactory, children for a parent id come from CarRouter, and both resolving
 * items and search go through AmaliaCarPlaybackPreparer.
 */
package nl.garnolin.mcdpg.amalia.car.ui.browser

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaSession
import com.google.common.collect.ImmutableList
import nl.garnolin.mcdpg.amalia.car.ui.player.AmaliaCarPlaybackPreparer
import nl.garnolin.mcdpg.amalia.car.ui.router.CarRouter
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.callback.MediaSessionCallbackDelegate
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

internal class CarMediaSessionCallbackDelegate(
    private val carRouter: CarRouter,
    private val carLibraryRootFactory: CarLibraryRootFactory,
    private val preparer: AmaliaCarPlaybackPreparer,
) : MediaSessionCallbackDelegate {

    override suspend fun getLibraryRoot(browser: MediaSession.ControllerInfo): LibraryResult<MediaItem> {
        val clientPackageName: String = browser.packageName
        return carLibraryRootFactory.createRoot(clientPackageName, browser.uid)
    }

    override suspend fun getChildren(parentId: String): LibraryResult<ImmutableList<MediaItem>> {
        val children: List<MediaItem> = carRouter.route(parentId)
        // No library params are attached to child lists.
        return LibraryResult.ofItemList(
            /* items = */ children,
            /* params = */ null
        )
    }

    /**
     * A request carrying a search query is resolved by search and its media id is ignored; without
     * one, the media id and request extras drive preparation.
     */
    override suspend fun resolveMediaItem(mediaItem: MediaItem): MediaItem? =
        when (val query: String? = mediaItem.requestMetadata.searchQuery) {
            null -> preparer.onPrepareFromMediaId(
                /* mediaId = */ mediaItem.mediaId,
                /* extras = */ mediaItem.requestMetadata.extras
            )

            else -> preparer.onPrepareFromSearch(
                /* query = */ query
            )
        }

    /**
     * Search yields at most one item: the preparer's single result, or an empty list after logging
     * when it returns null.
     */
    override suspend fun getItemsFromQuery(query: String): List<MediaItem> {
        val item: MediaItem? = preparer.onPrepareFromSearch(
            /* query = */ query
        )

        if (item == null) {
            log("Failed to get items for query: $query")
            return emptyList()
        }

        return listOf(item)
    }
}
