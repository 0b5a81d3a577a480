/*
 * Defines the SQLite table of campaign events, keyed by id, with targeting, campaign, form,
 * module, banner position and timestamp columns plus an integer resetDuration. It produces its
 * create and drop SQL from templates, and dropTable recreates the table empty after dropping it.
 */
package app.tracking.storage

import database.DbTable
import extensions.createFlow
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow

class EventsTable : DbTable {
    companion object {
        private const val tableName = "defaultevents"
        private const val dropSql = "DROP TABLE IF EXISTS %s"
        /**
         * Ten placeholders: the table name plus nine columns, of which only the eighth,
         * resetDuration, is INTEGER with default 0 and all others are VARCHAR.
         */
        private const val createSql = "CREATE TABLE IF NOT EXISTS %s (%s VARCHAR PRIMARY KEY, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s INTEGER DEFAULT 0, %s VARCHAR);"
    }

    override fun createTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit> {
        return sqLiteDatabase.createFlow {
            it.execSQL(getCreateSql())
        }
    }

    override fun dropTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit> {
        return sqLiteDatabase.createFlow {
            it.execSQL(getDropSql())
            it.execSQL(getCreateSql())
        }
    }

    fun getCreateSql(): String {
        // Argument order must follow the template, because a column listed out of place takes the
        // wrong type; swapping CREATED_AT and RESET_DURATION, for example, would make createdAt
        // the integer column.
        return String.format(
            getCreateFormat(),
            getTableName(),
            Col.ID,
            Col.TARGETING_ID,
            Col.CAMPAIGN_ID,
            Col.CAMPAIGN_FORM_ID,
            Col.MODULES,
            Col.BANNER_POSITION,
            Col.CREATED_AT,
            Col.RESET_DURATION,
            Col.LAST_MODIFIED_AT
        )

    }

    fun getDropSql(): String {
        return String.format(getDropFormat(), getTableName())
    }

    fun getCreateFormat(): String {
        return EventsTable.createSql
    }

    fun getDropFormat(): String {
        return EventsTable.dropSql
    }

    fun getTableName(): String {
        return EventsTable.tableName
    }

    object Col {
        const val ID = "id"
        const val TARGETING_ID = "targetingId"
        const val CAMPAIGN_ID = "campaignId"
        const val CAMPAIGN_FORM_ID = "campaignFormId"
        const val MODULES = "modules"
        const val BANNER_POSITION = "bannerPosition"
        const val CREATED_AT = "createdAt"
        const val RESET_DURATION = "resetDuration"
        const val LAST_MODIFIED_AT = "lastModifiedAt"
    }
}
