/*
 * Builds the root list of car media items from the repository's car home data, in a fixed order:
 * the factory's new-episodes entries, then featured episodes, then podcast shows. A repository
 * failure is returned unchanged and nothing else is built. On success, the two extension helpers
 * turn each model into a MediaItem through the shared factory, tagging it with a header string
 * from the string provider.
 */
package nl.garnolin.mcdpg.amalia.car.ui.controller

import androidx.media3.common.MediaItem
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.car.data.model.AmaliaCarListItemClickArguments
import nl.garnolin.mcdpg.amalia.car.data.repository.AmaliaCarRepository
import nl.garnolin.mcdpg.amalia.car.ui.mediaitem.CarMediaItemFactory
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisode
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastShow
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class HomeController(
    private val stringProvider: StringProvider,
    private val carRepository: AmaliaCarRepository,
    private val carMediaItemFactory: CarMediaItemFactory
) {

    suspend fun get(): AmaliaResult<List<MediaItem>> {
        val homeResult = carRepository.getCarHome()
        val carHome = when (homeResult) {
            is AmaliaResult.Failure -> return homeResult
            is AmaliaResult.Success -> homeResult.value
        }

        // Whatever the factory returns for new episodes is added to an empty list, so it comes
        // first in the combined result.
        val newEpisodeMediaItems = emptyList<MediaItem>() + carMediaItemFactory.createNewEpisodes()

        val featuredMediaItems = carHome.featuredPodcastEpisodes.map { it.toMediaItem() }

        val podcastMediaItems = carHome.podcastShows.map { it.toMediaItem() }

        val allItems = newEpisodeMediaItems + featuredMediaItems + podcastMediaItems

        return AmaliaResult.Success(allItems)
    }

    /**
     * Every featured episode gets the same click arguments: index 1 and list size 1 under the
     * featured origin, plus the Featured header.
     */
    private suspend fun MyChannelsPodcastEpisode.toMediaItem() =
        carMediaItemFactory.fromEpisode(
            episode = this,
            listItemClickArguments = AmaliaCarListItemClickArguments(
                contentId = this.podcastEpisode.id,
                index = 1,
                originTag = "featured",
                totalListSize = 1
            ),
            header = stringProvider.getString(StringKey.Car.Header.Featured)
        )

    private fun MyChannelsPodcastShow.toMediaItem() =
        carMediaItemFactory.fromShow(this, header = stringProvider.getString(StringKey.Car.Header.Podcasts))
}
