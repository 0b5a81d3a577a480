/*
 * Records, for each id, its last clicked version in `navbar_notification_history`, and reads every
 * row back; each call runs on Room's query dispatcher through onQueryThread.
 */
package dao

import androidx.room.RoomDatabase
import app.data.dao.ArticleDao
import app.data.entity.ArticleEntity

/** ArticleDao over the table `navbar_notification_history`. */
class ArticleDao_Impl(private val __db: RoomDatabase) : ArticleDao {
    /**
     * Saving an id that is already stored only replaces its lastClickedVersion, so the row is
     * updated in place and no second row is added.
     */
    override suspend fun upsert(entity: ArticleEntity) = __db.onQueryThread {
        __db.writeAll(
            "INSERT INTO `navbar_notification_history` (`id`,`lastClickedVersion`) VALUES (?,?) ON CONFLICT(`id`) DO UPDATE SET `lastClickedVersion` = excluded.`lastClickedVersion`",
            listOf(listOf(entity.id, entity.version)),
        )
    }

    override suspend fun getAll(): List<ArticleEntity> = __db.onQueryThread {
        __db.queryRows("SELECT * FROM `navbar_notification_history`", emptyList()) {
            // getColumnIndexOrThrow throws if the table lacks either column.
            ArticleEntity(it.string("id"), it.int("lastClickedVersion"))
        }
    }

    /**
     * Returns no type converter classes, because every column maps to a String or an Int.
     */
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
