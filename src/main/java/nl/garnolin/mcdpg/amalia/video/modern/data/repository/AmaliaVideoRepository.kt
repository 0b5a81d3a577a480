/*
 * A thin pass-through over VideoApi. Each call forwards its arguments unchanged and returns the
 * API's AmaliaResult, so failures reach callers as result values and are not handled here.
 */
package nl.garnolin.mcdpg.amalia.video.modern.data.repository

import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.model.Recommendations
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.video.modern.data.api.VideoApi

internal class AmaliaVideoRepository(private val videoApi: VideoApi) {
    suspend fun getEmbed(
        productionId: String,
        options: PlaybackOptions
    ): AmaliaResult<ProductionInfo> = videoApi.getEmbed(productionId, options)

    suspend fun getRecommendations(productionId: String): AmaliaResult<Recommendations> {
        return videoApi.getRecommendations(productionId)
    }
}
