package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.callback

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaSession
import com.google.common.collect.ImmutableList

/**
 * Answers the media session's library callbacks: the root and children for browsing, the item
 * that a request resolves to, and the items a search query finds.
 */
public interface MediaSessionCallbackDelegate {

    public suspend fun getLibraryRoot(browser: MediaSession.ControllerInfo): LibraryResult<MediaItem>

    public suspend fun getChildren(parentId: String): LibraryResult<ImmutableList<MediaItem>>

    public suspend fun resolveMediaItem(mediaItem: MediaItem): MediaItem?

    public suspend fun getItemsFromQuery(query: String): List<MediaItem>
}
