package nl.garnolin.mcdpg.amalia.media.favourites.db

import androidx.room.TypeConverter
import nl.garnolin.mcdpg.amalia.media.favourites.model.FavouriteType

/**
 * A favourite's list is stored under the name of its type.
 */
public object FavouriteTypeConverter {
    @JvmStatic
    @TypeConverter
    public fun toName(type: FavouriteType): String = type.name

    @JvmStatic
    @TypeConverter
    public fun toType(name: String): FavouriteType = FavouriteType.valueOf(name)
}
