/*
 * Opens the legacy recently played database file through Room, with one DAO for reading its rows.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/** The games played in the legacy player; [RecentlyPlayedGameDatabaseMigrationUsecase] moves them into the games destination's database. */
@Database(entities = [RecentlyPlayedGameEntity::class], version = 1, exportSchema = false)
abstract class RecentlyPlayedGameDatabase : RoomDatabase() {
    abstract fun recentlyPlayedGameDao(): RecentlyPlayedGameDao

    companion object {
        /**
         * It is internal so that the migration use case can check whether this file exists and
         * delete it under the same name.
         */
        internal const val NAME = "amalia_games_destination_recently_played.db"

        fun create(context: Context): RecentlyPlayedGameDatabase =
            Room.databaseBuilder(context, RecentlyPlayedGameDatabase::class.java, NAME).build()
    }
}
