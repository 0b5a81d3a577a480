/*
 * Keeps read-later articles in `read_later`, one row per article_id with a 0/1 has_been_read flag.
 * The helpers values and rows set the column order and the row mapping for every method. Each call
 * runs on Room's query dispatcher.
 */
package dao

import androidx.room.RoomDatabase
import app.data.dao.ReadLaterDao
import app.data.entity.ReadLaterEntity

/** ReadLaterDao over the table `read_later`; the latest written rows come first. */
class ReadLaterDao_Impl(private val __db: RoomDatabase) : ReadLaterDao {
    /**
     * INSERT OR REPLACE deletes a conflicting row and inserts a new one, so the article gets a new
     * rowid and moves to the front of getAll's order.
     */
    private val replace = "INSERT OR REPLACE INTO `read_later` (`article_id`,`has_been_read`) VALUES (?,?)"

    /**
     * The list order must match the column order (article_id, has_been_read) in each statement
     * that uses it.
     */
    private fun ReadLaterEntity.values() = listOf(articleId, hasBeenRead)

    /**
     * The where text is appended after the table name, so it may hold a WHERE clause, an ORDER BY,
     * or both.
     */
    private fun rows(where: String, args: List<Any?>) =
        __db.queryRows("SELECT * FROM `read_later` $where", args) {
            // Booleans are bound as 1 or 0, so any value other than 0 reads back as true.
            ReadLaterEntity(it.string("article_id"), it.int("has_been_read") != 0)
        }

    /**
     * The upsert keeps the existing row, and so its rowid, and only changes has_been_read; saving
     * again does not move the article in getAll's order.
     */
    override suspend fun save(readLater: ReadLaterEntity) = __db.onQueryThread {
        __db.writeAll(
            "INSERT INTO `read_later` (`article_id`,`has_been_read`) VALUES (?,?) ON CONFLICT(`article_id`) DO UPDATE SET `has_been_read` = excluded.`has_been_read`",
            listOf(readLater.values()),
        )
    }

    /**
     * Newest rowid first, so an article written last by insertAll or replaceAll comes first.
     */
    override suspend fun getAll(): List<ReadLaterEntity> = __db.onQueryThread { rows("ORDER BY rowid DESC", emptyList()) }

    override suspend fun update(entity: ReadLaterEntity) = __db.onQueryThread {
        // The articleId is appended as the WHERE argument, so only has_been_read can change here.
        // With no matching row, nothing is written.
        __db.write("UPDATE `read_later` SET `article_id` = ?,`has_been_read` = ? WHERE `article_id` = ?", entity.values() + entity.articleId)
        // write returns the changed row count; the trailing Unit drops it so that the lambda
        // returns Unit.
        Unit
    }

    /**
     * Each entity goes through the replace statement in one transaction; an empty list writes
     * nothing.
     */
    override suspend fun insertAll(items: List<ReadLaterEntity>) = __db.onQueryThread { __db.writeAll(replace, items.map { it.values() }) }

    /**
     * Returns null when the article is not saved.
     */
    override suspend fun getByArticleId(articleId: String): ReadLaterEntity? =
        __db.onQueryThread { rows("WHERE `article_id` = ? LIMIT 1", listOf(articleId)).firstOrNull() }

    /**
     * Deleting an article that is not saved changes no rows and does not throw.
     */
    override suspend fun deleteByArticleId(articleId: String) = __db.onQueryThread {
        __db.write("DELETE FROM `read_later` WHERE `article_id` = ?", listOf(articleId))
        Unit
    }

    /**
     * Uses the same statement as insertAll: rows whose article_id is in the list are replaced, and
     * other rows stay as they are.
     */
    override suspend fun replaceAll(entity: List<ReadLaterEntity>) = __db.onQueryThread { __db.writeAll(replace, entity.map { it.values() }) }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
