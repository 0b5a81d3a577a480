package nl.garnolin.mcdpg.amalia.podcast.data.repository

import java.util.concurrent.ConcurrentHashMap
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisode
import nl.garnolin.mcdpg.amalia.podcast.data.api.PodcastDataApi
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Podcast episodes from the MyChannels API. An episode can be asked for by any id the API knows it
 * by; [getPodcastEpisodeId] gives its MyChannels id, which bookmarks, history and the auth gate
 * key on. Ids already resolved are kept for the life of the repository.
 */
public class AmaliaPodcastEpisodeRepository internal constructor(
    private val api: PodcastDataApi,
) {
    private val mcIds = ConcurrentHashMap<String, String>()

    public suspend fun getPodcastEpisode(id: String): AmaliaResult<MyChannelsPodcastEpisode> {
        val result = api.getMyChannelsPodcastEpisode(id)
        if (result is AmaliaResult.Success) mcIds[id] = result.value.podcastEpisode.id
        return result
    }

    public suspend fun getPodcastEpisodeId(podcastId: String): AmaliaResult<String> {
        mcIds[podcastId]?.let { return AmaliaResult.Success(it) }
        return when (val result = getPodcastEpisode(podcastId)) {
            is AmaliaResult.Success -> AmaliaResult.Success(result.value.podcastEpisode.id)
            is AmaliaResult.Failure -> AmaliaResult.Failure(result.e)
        }
    }
}
