package nl.garnolin.mcdpg.amalia.media.favourites.network.dto

import kotlinx.serialization.Serializable

/**
 * Tells the backend that the user followed or stopped following the series or show [id].
 */
@Serializable
public data class FavouriteEventDto(
    val id: String,
    val action: String,
) {
    public companion object {
        public fun favourite(id: String): FavouriteEventDto = FavouriteEventDto(id, ACTION_FAVOURITE)

        public fun unfavourite(id: String): FavouriteEventDto = FavouriteEventDto(id, ACTION_UNFAVOURITE)

        private const val ACTION_FAVOURITE = "favourite"
        private const val ACTION_UNFAVOURITE = "unfavourite"
    }
}
