/*
 * Fetches a playlist by a path built from two slugs, passes a failure through untouched and copies
 * the response's fields into AmaliaPodcastPlaylist, enriching each episode with progress from
 * PlayerHistoryRepository.
 */
package nl.garnolin.mcdpg.amalia.podcast.data.repository

import nl.garnolin.mcdpg.amalia.media.data.playback.mapper.PlayerHistoryKeyProvider
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.podcast.data.api.PodcastDataApi
import nl.garnolin.mcdpg.amalia.podcast.data.model.domain.AmaliaMyChannelsPodcastEpisodeEnriched
import nl.garnolin.mcdpg.amalia.podcast.data.model.domain.AmaliaPodcastPlaylist
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * A show's playlist from the MyChannels API, each episode with the listening progress stored on
 * this device.
 */
public class AmaliaPodcastPlaylistRepository internal constructor(
    private val api: PodcastDataApi,
    private val historyRepository: PlayerHistoryRepository,
    private val historyKeyProvider: PlayerHistoryKeyProvider,
) {
    /**
     * The slugs are joined with a slash, so "news" and "weekly" request "news/weekly".
     */
    public suspend fun getPlaylist(showSlug: String, playlistSlug: String): AmaliaResult<AmaliaPodcastPlaylist> =
        when (val result = api.getPlaylist("$showSlug/$playlistSlug")) {
            is AmaliaResult.Failure -> result
            is AmaliaResult.Success -> {
                val dto = result.value
                // Episodes are enriched one after another inside map, so the history lookups for a
                // long playlist run sequentially.
                AmaliaResult.Success(
                    AmaliaPodcastPlaylist(
                        title = dto.title,
                        description = dto.description,
                        image = dto.image,
                        numberOfClips = dto.numberOfClips,
                        episodes = dto.episodes.map { enrich(it.podcastEpisode) },
                    ),
                )
            }
        }

    private suspend fun enrich(episode: nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisodeData): AmaliaMyChannelsPodcastEpisodeEnriched {
        // The history key is derived from the episode's own id.
        val key = historyKeyProvider.getKeyPodcast(id = episode.id)
        // lastModified holds the episode's publication time, not the time it was last played.
        return AmaliaMyChannelsPodcastEpisodeEnriched(
            podcastEpisode = episode,
            playthroughFraction = historyRepository.getSavedProgressFraction(key),
            isCompleted = historyRepository.hasBeenCompleted(key),
            lastModified = episode.publicationTimeStampMs,
        )
    }
}
