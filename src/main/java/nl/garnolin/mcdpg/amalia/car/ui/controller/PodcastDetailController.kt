/*
 * Lists the episodes of one podcast as car media items, and returns any repository failure for
 * that podcast id unchanged.
 */
package nl.garnolin.mcdpg.amalia.car.ui.controller

import androidx.media3.common.MediaItem
import nl.garnolin.mcdpg.amalia.car.data.model.AmaliaCarListItemClickArguments
import nl.garnolin.mcdpg.amalia.car.data.repository.AmaliaCarRepository
import nl.garnolin.mcdpg.amalia.car.ui.mediaitem.CarMediaItemFactory
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class PodcastDetailController(
    private val carRepository: AmaliaCarRepository,
    private val carMediaItemFactory: CarMediaItemFactory,
) {

    suspend fun get(podcastId: String): AmaliaResult<List<MediaItem>> {
        val result = carRepository.getPodcastEpisodes(podcastId)
        val episodes = when (result) {
            is AmaliaResult.Failure -> return result
            is AmaliaResult.Success -> result.value
        }

        // Each click argument carries the episode's zero-based position, the total count and an
        // origin tag built from the id. For example, podcast id abc with two episodes gives
        // podcast_abc with indices 0 and 1, each with size 2.
        val items = episodes.mapIndexed { index, episode ->
            val clickArgs = AmaliaCarListItemClickArguments(
                contentId = episode.podcastEpisode.id,
                index = index,
                originTag = "podcast_$podcastId",
                totalListSize = episodes.size
            )
            carMediaItemFactory.fromEpisode(
                episode = episode,
                listItemClickArguments = clickArgs
            )
        }.toList()
        return AmaliaResult.Success(items)
    }
}
