package nl.garnolin.mcdpg.amalia.media.favourites.db

import androidx.room.Entity
import nl.garnolin.mcdpg.amalia.media.favourites.model.FavouriteType

/**
 * A followed podcast series or video show, on the list of its [type].
 */
@Entity(tableName = "favourite", primaryKeys = ["id", "type"])
public data class FavouriteEntity(
    val id: String,
    val type: FavouriteType,
    val title: String,
    val imageUrl: String,
    val subtitle: String,
    val episodeCount: Int?,
    val mountpoint: String?,
    val timestamp: Long,
)
