package ai.cyrifen.sdk.core

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import ai.cyrifen.sdk.internal.SdkLog

/** The SDK's database: the locations it received, waiting to be dispatched. */
class SdkStorage private constructor(context: Context) : SQLiteOpenHelper(context, "cyrifen_sdk.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE locations (time INTEGER NOT NULL, latitude REAL NOT NULL, longitude REAL NOT NULL, " +
            "accuracy REAL, activity INTEGER, context TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun insertLocation(values: ContentValues) {
        writableDatabase.insert("locations", null, values)
    }

    companion object {
        private var instance: SdkStorage? = null

        /** The storage, or null when its database can't be opened. */
        @JvmStatic
        @Synchronized
        fun get(context: Context): SdkStorage? = instance ?: try {
            SdkStorage(context.applicationContext).also { it.writableDatabase; instance = it }
        } catch (e: SQLiteException) {
            SdkLog.log("WARNING", "Storage can't be opened: ${e.message}")
            null
        }
    }
}
