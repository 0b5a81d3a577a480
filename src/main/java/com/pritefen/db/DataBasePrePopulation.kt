/*
 * A Room creation callback that copies data from an older key-value SQLite store, RKStorage, into
 * the new Room tables. getRkStorageValue looks up one stored JSON string by key. Three migrate
 * functions parse that string with Gson into regions, read-later articles and read articles.
 * onCreate starts them in that order on a background thread.
 */
package com.pritefen.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.data.dao.ReadLaterDao
import app.data.dao.RegionDao
import app.data.entity.ReadLaterEntity
import app.data.entity.RegionEntity
import kotlinx.coroutines.runBlocking
import java.io.File
import java.util.concurrent.Executors

class DataBasePrePopulation(
    private val context: Context
): RoomDatabase.Callback() {
    /**
     * Scans the catalystLocalStorage rows and returns the second column of the first row whose
     * first column contains name, so a partial key also matches. It returns an empty string below
     * API 24, when nothing matches, or when opening or reading fails.
     */
    private fun getRkStorageValue(context: Context, name: String): String {
        // Context.dataDir exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val rkDb = File(context.dataDir, "databases/RKStorage")
            try {
                // use closes the cursor and the database even on the early return.
                SQLiteDatabase.openDatabase(rkDb.path, null, SQLiteDatabase.OPEN_READWRITE).use { database ->
                    database.rawQuery("SELECT * FROM catalystLocalStorage", null).use { result ->
                        if (result.moveToFirst()) {
                            do {
                                if (result.getString(0).contains(name))
                                    return result.getString(1)
                            } while (result.moveToNext())
                        }
                    }
                }

            } catch (e: Exception) {
                return ""
            }
        }
        return ""
    }

    private suspend fun migrateHasBeenReadArticles(readLaterDao: ReadLaterDao) {
        try {
            val type = object: TypeToken<List<String?>>() {}.type
            val data = getRkStorageValue(context, "@kubus:read_later_read_list_key")
            val hasBeenReadArticles = Gson().fromJson<List<String?>>(data, type)
            val hasBeenReadArticlesList = hasBeenReadArticles?.toList()
            // A null result from Gson or an empty list writes nothing.
            if (!hasBeenReadArticlesList.isNullOrEmpty()) {
                // Null entries are dropped, and each id is stored with the flag true, whereas
                // migrateAllReadLaterArticles stores false.
                val readLaterArticlesEntity = hasBeenReadArticlesList.filterNotNull().map { ReadLaterEntity(it, true) }
                readLaterDao.replaceAll(readLaterArticlesEntity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun migrateAllReadLaterArticles(readLaterDao: ReadLaterDao) {
        try {
            val type = object: TypeToken<List<String?>>() {}.type
            val data = getRkStorageValue(context, "kubus:read_later_list_key")

            val readLaterArticles = Gson().fromJson<List<String?>>(data, type)
            val readLaterArticlesList = readLaterArticles?.toList()
            if (!readLaterArticlesList.isNullOrEmpty()) {
                val readLaterArticlesEntity = readLaterArticlesList.filterNotNull().map { ReadLaterEntity(it, false) }
                readLaterDao.insertAll(readLaterArticlesEntity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun migrateRegions(regionDao: RegionDao) {
        // Any exception here is printed and swallowed, so runMigration still goes on to the
        // read-later steps.
        try {
            val data = getRkStorageValue(context, "SELECTED_REGIO_NAMES_KEY")
            val type = object: TypeToken<List<String?>>() {}.type
            val regions = Gson().fromJson<List<String>>(data, type)


            // Each stored region string is used as both key and name.
            val regionsEntities = regions.toList().map { RegionEntity(key = it, name = it) }
            if (regionsEntities.isNotEmpty()) {
                regionDao.insertAll(regionsEntities)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun runMigration() {
        // Below API 24 nothing is migrated, which matches the guard in getRkStorageValue.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return
        }
        val rkDb = File(context.dataDir, "databases/RKStorage")
        if (rkDb.exists()) {
            val database = AppDatabase.getDatabase(context)
            // Regions run first, then the read-later list, and the read list is written last.
            migrateRegions(database.regionDao)
            migrateAllReadLaterArticles(database.readLaterDao)
            migrateHasBeenReadArticles(database.readLaterDao)
        }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
        // The work runs on its own single thread, so onCreate returns without waiting for the DAO
        // writes. runBlocking bridges that thread to the suspend functions, and shutdown lets the
        // submitted task finish before the thread ends.
        val prepopulateExecutor = Executors.newSingleThreadExecutor()
        prepopulateExecutor.submit {
            runBlocking {
                runMigration()
            }
        }
        prepopulateExecutor.shutdown()
    }
}
