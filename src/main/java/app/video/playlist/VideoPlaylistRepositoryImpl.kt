/*
 * Wraps a single playlist request in a cold Flow that emits one list of videos each time it is
 * collected, running the network call on the injected dispatcher through flowOn.
 */
package app.video.playlist

import com.dallania.module.network.model.PlaylistVideo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import network.api.ApiServiceFactory

class VideoPlaylistRepositoryImpl constructor(private val dispatcher: CoroutineDispatcher) :
    VideoPlaylistRepository {

    override fun fetchPlaylistVideos(
        productionId: Int,
        size: Int
    ): Flow<List<PlaylistVideo>> {
        return flow<List<PlaylistVideo>> {
            val response = ApiServiceFactory.createPushService().getVideoPlaylist(
                id = productionId,
                size = size
            )
            response.videos.let {
                // A null videos field becomes an empty list, so collectors never receive null.
                emit(it ?: emptyList())
            }
        }.flowOn(dispatcher)
    }

}
