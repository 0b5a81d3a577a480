package app.network

import com.dallania.module.network.model.VideoPlaylistResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The videos that play after a video production, at most size of them. */
interface VideoPlaylistApi {
    @GET("videos/{id}/playlist")
    suspend fun getVideoPlaylist(@Path("id") id: Int, @Query("size") size: Int): VideoPlaylistResponse
}
