/*
 * Wraps the shared favourites use cases with the type always fixed to FavouriteType.Podcast. After
 * each save or delete it sends the matching series message to the platform message handler.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase

import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite
import nl.garnolin.mcdpg.amalia.media.favourites.model.FavouriteType
import nl.garnolin.mcdpg.amalia.media.favourites.usecase.DeleteFavouriteUseCase
import nl.garnolin.mcdpg.amalia.media.favourites.usecase.GetFavouriteStateUseCase
import nl.garnolin.mcdpg.amalia.media.favourites.usecase.SaveFavouriteUseCase
import nl.garnolin.mcdpg.amalia.messaging.handler.MCDPGPlatformMessageHandler
import nl.garnolin.mcdpg.amalia.messaging.message.MCDPGPlatformMessage

/**
 * The podcast series the listener follows: whether one is followed, following and unfollowing it;
 * the host app hears of each change.
 */
class AmaliaPodcastDestinationFavouriteSeriesUseCase(
    private val getFavouriteStateUseCase: GetFavouriteStateUseCase,
    private val saveFavouriteUseCase: SaveFavouriteUseCase,
    private val deleteFavouriteUseCase: DeleteFavouriteUseCase,
    private val platformMessageHandler: MCDPGPlatformMessageHandler,
) {
    /**
     * Returns the favourite-state flow unchanged; it emits whatever getFavouriteStateUseCase emits
     * for this series id.
     */
    fun isFavourite(seriesId: String): Flow<Boolean> = getFavouriteStateUseCase(seriesId, FavouriteType.Podcast)

    suspend fun saveSeries(favourite: Favourite) {
        saveFavouriteUseCase(favourite, FavouriteType.Podcast)
        // Sent only after saveFavouriteUseCase returns. If saving throws, the host app receives no
        // Added message.
        platformMessageHandler.onMessage(MCDPGPlatformMessage.Favourite.Series.Added)
    }

    suspend fun deleteSeries(seriesId: String) {
        deleteFavouriteUseCase(seriesId, FavouriteType.Podcast)
        // Same order as saving: the delete completes first, and only then is the Removed message
        // sent.
        platformMessageHandler.onMessage(MCDPGPlatformMessage.Favourite.Series.Removed)
    }
}
