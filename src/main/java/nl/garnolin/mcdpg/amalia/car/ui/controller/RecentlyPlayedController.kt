/*
 * Turns continue-listening media into the car's recently played list: on success the items are
 * filtered, capped at MAX_COUNT and mapped to MediaItems with click arguments, while a Failure is
 * returned unchanged.
 */
package nl.garnolin.mcdpg.amalia.car.ui.controller

import androidx.media3.common.MediaItem
import nl.garnolin.mcdpg.amalia.car.data.model.AmaliaCarListItemClickArguments
import nl.garnolin.mcdpg.amalia.car.ui.mediaitem.CarMediaItemFactory
import nl.garnolin.mcdpg.amalia.media.data.playback.usecase.GetContinueListeningMediaUseCase
import nl.garnolin.mcdpg.amalia.podcast.data.usecase.AmaliaFilterPodcastsUseCase
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class RecentlyPlayedController(
    private val getContinueListeningItems: GetContinueListeningMediaUseCase,
    private val filterPodcasts: AmaliaFilterPodcastsUseCase,
    private val carMediaItemFactory: CarMediaItemFactory
) {
    companion object {

        private const val MAX_COUNT = 20
    }

    suspend fun get(): AmaliaResult<List<MediaItem>> {
        return when (val result = getContinueListeningItems()) {
            is AmaliaResult.Success -> {
                // Same path as the recently played tab in RootController but without its slash, so
                // each item's arguments name that tab as their parent.
                val parentMediaId = "/recently_played".replace("/", "")
                val items = result.value
                // Filtering runs before the cap, so if 25 of 30 items pass, the first 20 remain,
                // and each item's arguments get an index from 0 to 19 and a size of 20.
                val filteredItems = filterPodcasts.filterInProgress(items).take(MAX_COUNT)
                val mapped = filteredItems.mapIndexed { index, itemInProgress ->
                    val arguments = AmaliaCarListItemClickArguments(
                        itemInProgress.mediaId,
                        index,
                        parentMediaId,
                        filteredItems.size
                    )
                    carMediaItemFactory.fromItemInProgress(itemInProgress, arguments)
                }.toList()
                AmaliaResult.Success(mapped)
            }

            is AmaliaResult.Failure -> result
        }
    }
}
