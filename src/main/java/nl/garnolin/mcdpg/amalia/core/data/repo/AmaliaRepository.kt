/*
 * Fetches configuration, podcast episodes, clips, production info and ad tags, and posts tracking
 * data, through suspend functions that each hand one service call plus the IO dispatcher to
 * safeApiCall and return its ResultWrapper. Each service comes lazily from RetrofitFactory, so it
 * is built only when a function first needs it. The functions share no mutable state and can be
 * called in any order.
 */
package nl.garnolin.mcdpg.amalia.core.data.repo

import java.util.HashMap

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import nl.garnolin.mcdpg.amalia.player.common.playbackoptions.TufTufConverter
import nl.garnolin.mcdpg.amalia.core.core.AmaliaGson
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.model.Ad
import nl.garnolin.mcdpg.amalia.core.core.model.Clip
import nl.garnolin.mcdpg.amalia.core.core.model.Clips
import nl.garnolin.mcdpg.amalia.core.core.model.MyChannelsPodcastEpisode
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.core.data.api.call.ResultWrapper
import nl.garnolin.mcdpg.amalia.core.data.api.call.safeApiCall
import nl.garnolin.mcdpg.amalia.core.data.api.client.RetrofitFactory
import nl.garnolin.mcdpg.amalia.core.data.api.service.AmaliaApi
import nl.garnolin.mcdpg.amalia.core.data.api.service.OmnyStudioApi
import nl.garnolin.mcdpg.amalia.core.data.api.service.OmnyTrackingApi
import nl.garnolin.mcdpg.amalia.core.data.repo.types.JsonRequestBody
import nl.garnolin.mcdpg.amalia.core.ext.log
import nl.garnolin.mcdpg.amalia.core.tracking.omny.model.OmnyTrackerResponse
import nl.garnolin.mcdpg.amalia.core.tracking.omny.model.OmnyTrackingBody
import nl.garnolin.mcdpg.amalia.data.api.service.TargetApi
import nl.garnolin.mcdpg.amalia.model.AmaliaConfig
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions

object AmaliaRepository {

    /**
     * Every function in this object passes this same dispatcher to safeApiCall.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Kotlin's default lazy is synchronized, so each service is fetched from RetrofitFactory once
     * even if first used from several coroutines at once.
     */
    private val amaliaApi: AmaliaApi by lazy { RetrofitFactory.amalia }
    private val omnyStudioApi: OmnyStudioApi by lazy { RetrofitFactory.omny }
    private val omnyTrackingApi: OmnyTrackingApi by lazy { RetrofitFactory.omnyTracking }
    private val targetAdApi: TargetApi by lazy { RetrofitFactory.target }

    /**
     * The whole map, null values included, is serialized with AmaliaGson into a JSON request body.
     */
    suspend fun getAdTag(requestBody: HashMap<String, Any?>): ResultWrapper<Ad.Target> {
        // When the flag is on, every key and value pair is logged before the request is sent, and
        // a null value prints as "null".
        if (MCDPGConfiguration.logAdTagRequestBody) {
            log("[AdTagEnrichment] START Request Body START")
            requestBody.forEach { entry ->
                log("[AdTagEnrichment] Key: ${entry.key} Value: ${entry.value}")
            }
            log("[AdTagEnrichment] END Request Body END")
        }
        return safeApiCall(dispatcher) {
            targetAdApi.getAdTag(
                JsonRequestBody(AmaliaGson.gson.toJson(requestBody))
            )
        }
    }

    suspend fun getConfig(): ResultWrapper<AmaliaConfig> = safeApiCall(dispatcher) {
        amaliaApi.getConfig()
    }

    suspend fun getMyChannelsPodcastEpisode(id: String): ResultWrapper<MyChannelsPodcastEpisode> = safeApiCall(dispatcher) {
        amaliaApi.getPodcastEpisode(id)
    }

    /**
     * org defaults to the configured organisation id, so callers normally pass only clipId.
     */
    suspend fun getPodcastClip(
        clipId: String,
        org: String = MCDPGConfiguration.omnyOrganisationId
    ): ResultWrapper<Clip> = safeApiCall(dispatcher) {
        omnyStudioApi.getClipsDetails(org, clipId)
    }

    /**
     * Because the defaulted org comes first, a caller that omits it must pass playlistId as a
     * named argument.
     */
    suspend fun getPodcastPlaylistClips(
        org: String = MCDPGConfiguration.omnyOrganisationId,
        playlistId: String
    ): ResultWrapper<Clips> = safeApiCall(dispatcher) {
        omnyStudioApi.getPlaylistClips(org, playlistId)
    }

    suspend fun getProductionInfo(
        type: String,
        id: String,
        options: PlaybackOptions
    ): ResultWrapper<ProductionInfo> = safeApiCall(dispatcher) {
        // The playback options are turned into the API's argument by TufTufConverter before the
        // request is made.
        amaliaApi.getVideoInfo(
            type,
            id,
            TufTufConverter.toTufTuf(options)
        )
    }

    suspend fun postTrackOmny(
        body: OmnyTrackingBody
    ): ResultWrapper<OmnyTrackerResponse> = safeApiCall(dispatcher) {
        omnyTrackingApi.track(body)
    }
}
