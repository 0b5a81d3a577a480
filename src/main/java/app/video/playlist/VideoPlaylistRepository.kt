/*
 * Supplies playlist videos for a numeric production id and size as a flow.
 */
package app.video.playlist

import com.dallania.module.network.model.PlaylistVideo
import kotlinx.coroutines.flow.Flow

interface VideoPlaylistRepository {
    fun fetchPlaylistVideos(productionId: Int, size: Int): Flow<List<PlaylistVideo>>
}
