/*
 * Declares Retrofit suspend endpoints for embed production info, a podcast episode and the player
 * configuration, each returning the deserialized response body.
 */
package nl.garnolin.mcdpg.amalia.core.data.api.service

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import nl.garnolin.mcdpg.amalia.core.core.model.MyChannelsPodcastEpisode
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.model.AmaliaConfig

interface AmaliaApi {

    /**
     * type and id fill the path segments, and tufTuf is sent as the "options" query parameter.
     */
    @GET("v1/embed/{type}/{id}")
    suspend fun getVideoInfo(
        @Path("type") type: String,
        @Path("id") mcId: String,
        @Query("options") tufTuf: String
    ): ProductionInfo

    @GET("v1/amalia/podcasts/episode/{id}")
    suspend fun getPodcastEpisode(
        @Path("id") id: String
    ): MyChannelsPodcastEpisode

    @GET("v1/amalia/config")
    suspend fun getConfig(): AmaliaConfig
}
