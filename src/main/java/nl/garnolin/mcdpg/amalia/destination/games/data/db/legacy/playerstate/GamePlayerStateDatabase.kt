/*
 * Opens the legacy play state database file under NAME through Room, with the play state DAO as
 * its only access.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/** The state of each game played in the legacy player (started or completed). */
@Database(entities = [GamePlayerStateEntity::class], version = 1, exportSchema = false)
abstract class GamePlayerStateDatabase : RoomDatabase() {
    abstract fun gamePlayerStateDao(): GamePlayerStateDao

    companion object {
        private const val NAME = "amalia_games_destination_player_state.db"

        /**
         * Each call builds a separate database object over the same file.
         */
        fun create(context: Context): GamePlayerStateDatabase =
            Room.databaseBuilder(context, GamePlayerStateDatabase::class.java, NAME).build()
    }
}
