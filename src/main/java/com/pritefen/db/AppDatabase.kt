/*
 * Defines the app's Room database at schema version 7 and hands out one shared instance of it.
 * getDatabase builds the database once under a lock and registers DataBasePrePopulation as the
 * creation callback. It also adds one migration per version step from 1 to 7, so an on-disk
 * database at any older version can be upgraded step by step.
 */
package com.pritefen.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.dao.ArchiveDao
import app.data.dao.ArticleDao
import app.data.dao.PollDao
import app.data.dao.ReadLaterDao
import app.data.dao.RegionDao
import app.data.dao.SavedItemDao
import app.data.dao.TagPushDao
import app.data.entity.ArticleEntity
import app.data.entity.DateEntity
import app.data.entity.PillClickEntry
import app.data.entity.PollEntity
import app.data.entity.ReadLaterEntity
import app.data.entity.RegionEntity
import app.data.entity.SelectedRegionEntity
import app.data.entity.TagEntity

@Database(
    entities = [
        ArticleEntity::class,
        ReadLaterEntity::class,
        RegionEntity::class,
        SelectedRegionEntity::class,
        PillClickEntry::class,
        PollEntity::class,
        TagEntity::class,
        DateEntity::class
               ],
    version = 7,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract val navbarNotificationDao: ArticleDao
    abstract val readLaterDao: ReadLaterDao
    abstract val regionDao: RegionDao
    abstract val activeRegionDao: TagPushDao
    abstract val votedPollDao: PollDao
    abstract fun savedItemDao(): SavedItemDao
    abstract val screenInfoDao: ArchiveDao

    companion object {
        // Singleton prevents multiple instances of database opening at the
        // same time.
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Room chains these migrations, so a version 3 database runs 3 to 4, 4 to 5, 5 to 6 and
         * then 6 to 7.
         */
        private val MIGRATION_1_2: Migration =
            object : Migration(1, 2) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL(
                        "CREATE TABLE `navbar_notification_history` (`id` TEXT NOT NULL, `lastClickedVersion` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                    )
                }
            }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `active_region` (`id` INTEGER NOT NULL, `key` TEXT NOT NULL, `name` TEXT NOT NULL,  PRIMARY KEY(`id`))")
                // This copies key and name from at most one existing region row. id is the integer
                // primary key, so SQLite fills it in, and an empty region table leaves
                // active_region empty.
                database.execSQL("INSERT INTO active_region (`key`, name) SELECT `key`, name FROM region LIMIT 1")
                // SQLite needs the default to add a NOT NULL column, and existing rows get 0.
                database.execSQL("ALTER TABLE region ADD COLUMN highlighted INTEGER DEFAULT 0 NOT NULL")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3,4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE `pill_clicks` (`id` TEXT NOT NULL, `click_count` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4,5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE `voted_poll` (`poll_id` TEXT NOT NULL, PRIMARY KEY(`poll_id`))")
            }
        }

        private val MIGRATION_5_6 = object : Migration(5,6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE `tag_push_categories` (`id` INTEGER, `urn` TEXT NOT NULL, `namespace` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        private val MIGRATION_6_7 = object : Migration(6,7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE `screen_info_per_day` (`date` TEXT NOT NULL, `amount` INTEGER NOT NULL, PRIMARY KEY(`date`))")
            }
        }
        fun getDatabase(context: Context): AppDatabase {
            // The fast path reads the volatile field without locking, so only the first callers
            // race into the synchronized block.
            return INSTANCE ?: synchronized(this) {
                // The field is checked again inside the lock. A thread that waited while another
                // thread built the database then reuses that instance instead of building a second
                // one.
                INSTANCE?.let { return@synchronized it }
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "app_database",
                    ).addCallback(DataBasePrePopulation(context.applicationContext))
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    .addMigrations(MIGRATION_3_4)
                    .addMigrations(MIGRATION_4_5)
                    .addMigrations(MIGRATION_5_6)
                    .addMigrations(MIGRATION_6_7)
                    .build()

               // The instance is published only after build returns, so readers on the fast path
               // see a fully built database.
               INSTANCE = instance
               return@synchronized instance
            }
        }
    }
}
