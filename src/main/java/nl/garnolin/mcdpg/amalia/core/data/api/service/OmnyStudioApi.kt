/*
 * Retrofit suspend endpoints that list a playlist's clips or fetch one clip's details; the
 * organisation is the first path segment of each.
 */
package nl.garnolin.mcdpg.amalia.core.data.api.service

import retrofit2.http.GET
import retrofit2.http.Path
import nl.garnolin.mcdpg.amalia.core.core.model.Clip
import nl.garnolin.mcdpg.amalia.core.core.model.Clips

interface OmnyStudioApi {
    @GET("{org}/playlists/{playlist_id}/clips")
    suspend fun getPlaylistClips(
        @Path("org") org: String,
        @Path("playlist_id") playlistId: String
    ): Clips

    @GET("{org}/clips/{id}")
    suspend fun getClipsDetails(
        @Path("org") org: String,
        @Path("id") clipId: String
    ): Clip
}
