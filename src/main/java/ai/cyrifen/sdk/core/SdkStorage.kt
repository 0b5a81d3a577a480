package ai.cyrifen.sdk.core

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import ai.cyrifen.sdk.internal.SdkLog

/**
 * The SDK's database: the locations it received, waiting to be dispatched. One database, named
 * [MULTI_PROCESS_STORAGE], is shared by the app's processes.
 */
class SdkStorage private constructor(context: Context, name: String) : SQLiteOpenHelper(context, name, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE locations (time INTEGER NOT NULL, latitude REAL NOT NULL, longitude REAL NOT NULL, " +
            "accuracy REAL, activity INTEGER, context TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun insertLocation(values: ContentValues) {
        writableDatabase.insert("locations", null, values)
    }

    companion object {
        const val MULTI_PROCESS_STORAGE = "cyrifen_multi_process_storage"
        private val instances = HashMap<String, SdkStorage>()

        /** The storage, or null when its database can't be opened. */
        @JvmStatic
        fun get(context: Context): SdkStorage? = getInstance(context, MULTI_PROCESS_STORAGE)

        @JvmStatic
        fun getIfAvailable(context: Context): SdkStorage? = get(context)

        /** The storage in the database [name], or null when it can't be opened. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, name: String): SdkStorage? = instances[name] ?: try {
            SdkStorage(context.applicationContext, name).also { it.writableDatabase; instances[name] = it }
        } catch (e: SQLiteException) {
            SdkLog.log("WARNING", "Storage can't be opened: ${e.message}")
            null
        }
    }
}
