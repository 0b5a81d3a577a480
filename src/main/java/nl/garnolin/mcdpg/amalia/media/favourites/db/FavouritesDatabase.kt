/*
 * Room database holding the followed podcast series and video shows in one favourite table keyed
 * by id and type, with FavouriteTypeConverter storing each type by name.
 */
package nl.garnolin.mcdpg.amalia.media.favourites.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * The followed podcast series and video shows.
 */
@Database(entities = [FavouriteEntity::class], version = 1, exportSchema = false)
@TypeConverters(FavouriteTypeConverter::class)
internal abstract class FavouritesDatabase : RoomDatabase() {
    abstract fun favouriteDao(): FavouriteDao

    companion object {
        private const val NAME = "mcdpg_favourites.db"

        /**
         * Builds a fresh database on each call, so callers should keep one instance; a second
         * instance would not see the first one's changes through its own flows.
         */
        fun create(context: Context): FavouritesDatabase =
            Room.databaseBuilder(context, FavouritesDatabase::class.java, NAME).build()
    }
}
