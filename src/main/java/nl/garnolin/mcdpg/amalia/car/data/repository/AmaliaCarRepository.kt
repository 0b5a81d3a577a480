/*
 * Passes car API results through, taking the episode list out of AmaliaCarPodcast responses and
 * leaving failures as they are.
 */
package nl.garnolin.mcdpg.amalia.car.data.repository

import nl.garnolin.mcdpg.amalia.car.data.model.AmaliaCarHome
import nl.garnolin.mcdpg.amalia.car.data.network.CarApi
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisode
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The car's podcast content, fetched from the API on each request.
 */
internal class AmaliaCarRepository(private val api: CarApi) {
    /**
     * Returns the API result unchanged, failures included.
     */
    suspend fun getCarHome(): AmaliaResult<AmaliaCarHome> = api.getHome()

    /**
     * A success keeps only its episodes list, which is empty when the response had none; a failure
     * is passed on untouched.
     */
    suspend fun getPodcastEpisodes(podcastId: String): AmaliaResult<List<MyChannelsPodcastEpisode>> =
        when (val result = api.getPodcastEpisodes(podcastId)) {
            is AmaliaResult.Success -> AmaliaResult.Success(result.value.episodes)
            is AmaliaResult.Failure -> result
        }

    /**
     * Unwraps the recent-episodes call the same way.
     */
    suspend fun getRecentPodcastEpisodes(): AmaliaResult<List<MyChannelsPodcastEpisode>> =
        when (val result = api.getRecentEpisodes()) {
            is AmaliaResult.Success -> AmaliaResult.Success(result.value.episodes)
            is AmaliaResult.Failure -> result
        }
}
