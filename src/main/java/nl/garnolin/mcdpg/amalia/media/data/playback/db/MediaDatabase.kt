/*
 * Declares the Room schema over the two entities at version 1. create opens it under one fixed
 * file name, and the history and position tables are read and written through the two DAO
 * accessors.
 */
package nl.garnolin.mcdpg.amalia.media.data.playback.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import nl.garnolin.mcdpg.amalia.media.data.playback.db.dao.HistoryDao
import nl.garnolin.mcdpg.amalia.media.data.playback.db.dao.HistoryPositionDao
import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryEntity
import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryPositionEntity

/**
 * The played media (history table) and how far each was played (history_position table).
 */
@Database(
    entities = [HistoryEntity::class, HistoryPositionEntity::class],
    version = 1,
    exportSchema = false,
)
internal abstract class MediaDatabase : RoomDatabase() {
    abstract fun historyDao(): HistoryDao

    abstract fun historyPositionDao(): HistoryPositionDao

    companion object {
        private const val NAME = "mcdpg_media.db"

        /**
         * Adds no migrations, so a database file at a version other than 1 makes Room fail on
         * open.
         */
        fun create(context: Context): MediaDatabase =
            Room.databaseBuilder(context, MediaDatabase::class.java, NAME).build()
    }
}
