/*
 * Picks one media id from the repository's recent podcast episodes for a search query: findMediaId
 * fetches the list, a failure yields null, and otherwise the episode data is unwrapped and matched
 * by title, falling back to the first episode.
 */
package nl.garnolin.mcdpg.amalia.car.data.usecase

import nl.garnolin.mcdpg.amalia.car.data.repository.AmaliaCarRepository
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisode
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisodeData
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class SearchLatestEpisodesUsecase(
    private val repository: AmaliaCarRepository
) {

    private fun findFirstMediaId(podcastEpisodes: List<MyChannelsPodcastEpisodeData>): String? {
        val firstEpisode: MyChannelsPodcastEpisodeData? = podcastEpisodes.firstOrNull()
        return firstEpisode?.id
    }

    /**
     * Matches titles case-insensitively by substring, e.g. query "news" matches "Morning News";
     * with several matches the random pick can differ between calls.
     */
    private fun findMediaIdByQuery(podcastEpisodes: List<MyChannelsPodcastEpisodeData>, query: String): String? {
        val filteredList: List<MyChannelsPodcastEpisodeData> = podcastEpisodes.filter { podcastEpisode ->
            podcastEpisode.title.contains(query, ignoreCase = true)
        }

        // Picks a random episode among the matches.
        val newFirstEpisode: MyChannelsPodcastEpisodeData? = filteredList.shuffled().firstOrNull()
        return newFirstEpisode?.id
    }

    private fun findMediaIdFromData(podcastEpisodes: List<MyChannelsPodcastEpisode>, query: String): String? {
        val episodesData: List<MyChannelsPodcastEpisodeData> = podcastEpisodes.map { it.podcastEpisode }
        val mediaId: String? = if (query.isBlank()) {
            findFirstMediaId(episodesData)
        } else {
            val searchResult = findMediaIdByQuery(episodesData, query)
            // A query with no title match still returns the first episode, so the result is null
            // only when the list is empty.
            searchResult ?: findFirstMediaId(episodesData)
        }
        return mediaId
    }

    suspend fun findMediaId(query: String): String? = when (val result = repository.getRecentPodcastEpisodes()) {
        is AmaliaResult.Success -> findMediaIdFromData(result.value, query)
        is AmaliaResult.Failure -> null
    }
}
