/*
 * Turns the repository's recent podcast episodes into car media items, and returns any repository
 * failure as it is.
 */
package nl.garnolin.mcdpg.amalia.car.ui.controller

import androidx.media3.common.MediaItem
import nl.garnolin.mcdpg.amalia.car.data.model.AmaliaCarListItemClickArguments
import nl.garnolin.mcdpg.amalia.car.data.repository.AmaliaCarRepository
import nl.garnolin.mcdpg.amalia.car.ui.mediaitem.CarMediaItemFactory
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class NewEpisodesController(
    private val carRepository: AmaliaCarRepository,
    private val carMediaItemFactory: CarMediaItemFactory,
) {

    suspend fun get(): AmaliaResult<List<MediaItem>> {
        val result = carRepository.getRecentPodcastEpisodes()
        val episodes = when (result) {
            is AmaliaResult.Failure -> return result
            is AmaliaResult.Success -> result.value
        }

        // The index is zero-based and the list size is the full episode count, so three episodes
        // give indices 0, 1 and 2, each with size 3. The origin tag becomes recently_added once
        // the slash is removed. An empty list gives a successful empty result.
        val items = episodes.mapIndexed { index, episode ->

            val clickArgs = AmaliaCarListItemClickArguments(
                contentId = episode.podcastEpisode.id,
                index = index,
                originTag = "/recently_added".replace("/", ""),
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
