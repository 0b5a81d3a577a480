/*
 * Turns the repository's playlist videos into teaser items, asking for three per fetch. The id
 * must parse as an integer, or toInt throws before any flow is returned.
 */
package app.video.playlist

import com.zenvafen.core.model.data.TeaserItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class VideoPlaylistUseCase (
    private val videoPlaylistRepository: VideoPlaylistRepository,
    private val videoPlaylistDataMapper: VideoPlaylistDataMapper
) {
    private val pageSize = 3
    fun loadPlaylist(videoPlaylistId: String): Flow<List<TeaserItem>> {
        return videoPlaylistRepository.fetchPlaylistVideos(videoPlaylistId.toInt(), pageSize).map { videoPlaylist ->
            videoPlaylist.map {
                videoPlaylistDataMapper.toTeaserItem(it)
            }
        }
    }
}
