package dao

import androidx.room.RoomDatabase
import app.data.dao.ArchiveDao
import app.data.entity.DateEntity

/** ArchiveDao over the table `screen_info_per_day`: how many screens were shown each day. */
class ArchiveDao_Impl(private val __db: RoomDatabase) : ArchiveDao {
    override suspend fun getByDate(date: String): DateEntity? = __db.onQueryThread {
        __db.queryRows("SELECT * FROM `screen_info_per_day` WHERE `date` = ? LIMIT 1", listOf(date)) {
            DateEntity(it.string("date"), it.int("amount"))
        }.firstOrNull()
    }

    /** Counts one more screen on this date; the first of a day starts its row. */
    override fun setCurrentDate(date: String) {
        __db.runInTransaction {
            __db.write("INSERT OR IGNORE INTO `screen_info_per_day` (`date`,`amount`) VALUES (?,0)", listOf(date))
            __db.write("UPDATE `screen_info_per_day` SET `amount` = `amount` + 1 WHERE `date` = ?", listOf(date))
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
