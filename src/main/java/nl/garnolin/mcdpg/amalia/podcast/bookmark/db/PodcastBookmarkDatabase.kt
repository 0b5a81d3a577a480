/*
 * Declares the Room database that holds the podcast bookmark core and meta tables and hands out
 * one DAO for each. It is at schema version 1, with no exported schema.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao.PodcastBookmarkCoreDao
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao.PodcastBookmarkMetaDao
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity.PodcastBookmarkCoreEntity
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity.PodcastBookmarkMetaEntity

/**
 * The saved podcast episodes (core table) and their cached episode data (meta table).
 */
@Database(
    entities = [PodcastBookmarkCoreEntity::class, PodcastBookmarkMetaEntity::class],
    version = 1,
    exportSchema = false,
)
internal abstract class PodcastBookmarkDatabase : RoomDatabase() {
    abstract fun coreDao(): PodcastBookmarkCoreDao

    abstract fun metaDao(): PodcastBookmarkMetaDao

    companion object {
        private const val NAME = "mcdpg_podcast_bookmarks.db"

        /**
         * Each call builds a new Room instance on the same database file, and the builder sets no
         * migrations or other options.
         */
        fun create(context: Context): PodcastBookmarkDatabase =
            Room.databaseBuilder(context, PodcastBookmarkDatabase::class.java, NAME).build()
    }
}
