/*
 * Declares the Room database that stores the games destination's results, progress and recently
 * played publications, and exposes one DAO per table. Room supplies the implementation class, and
 * create opens it under a fixed file name.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress.GamePublicationProgressDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress.GamePublicationProgressEntity
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedEntity
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result.GamePublicationResultDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result.GamePublicationResultEntity

/** The reader's results, progress and recently played publications of the games destination. */
@Database(
    entities = [
        GamePublicationResultEntity::class,
        GamePublicationProgressEntity::class,
        GamePublicationRecentlyPlayedEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * With exportSchema false, no schema file is written for version 1. Because create adds no
 * migrations, a file stored at another version cannot simply be opened by this builder.
 */
abstract class GamesDestinationDatabase : RoomDatabase() {
    abstract fun gamePublicationResultDao(): GamePublicationResultDao

    abstract fun gamePublicationProgressDao(): GamePublicationProgressDao

    abstract fun gamePublicationRecentlyPlayedDao(): GamePublicationRecentlyPlayedDao

    companion object {
        /**
         * The name of the file in the app's database directory; under a different name the app
         * would start from an empty database.
         */
        private const val NAME = "amalia_games_destination.db"

        /**
         * Returns a new instance on each call. Room opens the file on first use, not while
         * building.
         */
        fun create(context: Context): GamesDestinationDatabase =
            Room.databaseBuilder(context, GamesDestinationDatabase::class.java, NAME).build()
    }
}
