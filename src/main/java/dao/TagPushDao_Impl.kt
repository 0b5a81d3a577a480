/*
 * Stores tag push categories in `tag_push_categories`, each with an optional numeric id, a urn and
 * a namespace. byUrn and row carry the lookup and the mapping that the one-shot reads and the
 * watching flow share. Each suspend call runs on Room's query dispatcher.
 */
package dao

import androidx.room.RoomDatabase
import app.data.dao.TagPushDao
import app.data.entity.TagEntity
import kotlinx.coroutines.flow.Flow

/** TagPushDao over the table `tag_push_categories`. */
class TagPushDao_Impl(private val __db: RoomDatabase) : TagPushDao {
    /**
     * Returns the first row for the urn, or null if there is none; it runs on whatever thread
     * calls it.
     */
    private fun byUrn(urn: String) =
        __db.queryRows("SELECT * FROM `tag_push_categories` WHERE `urn` = ? LIMIT 1", listOf(urn)) { row(it) }.firstOrNull()

    /**
     * id is read with longOrNull because the column may hold NULL.
     */
    private fun row(cursor: android.database.Cursor) =
        TagEntity(cursor.longOrNull("id"), cursor.string("urn"), cursor.string("namespace"))

    /**
     * An entity whose id is null binds NULL for the id; a conflicting row is deleted and inserted
     * again.
     */
    override suspend fun insertAll(tagPushEntities: List<TagEntity>) = __db.onQueryThread {
        __db.writeAll(
            "INSERT OR REPLACE INTO `tag_push_categories` (`id`,`urn`,`namespace`) VALUES (?,?,?)",
            tagPushEntities.map { listOf(it.id, it.urn, it.namespace) },
        )
    }

    override suspend fun getByUrn(urn: String): TagEntity? = __db.onQueryThread { byUrn(urn) }

    /**
     * Runs byUrn again each time the invalidation tracker reports a write to the table, emitting
     * null while the urn is absent.
     */
    override fun observeByUrn(urn: String): Flow<TagEntity?> = __db.observe("tag_push_categories") { byUrn(urn) }

    /**
     * Deleting a urn that is not stored changes nothing.
     */
    override suspend fun deleteByUrn(urn: String) = __db.onQueryThread {
        __db.write("DELETE FROM `tag_push_categories` WHERE `urn` = ?", listOf(urn))
        Unit
    }

    /**
     * The row is found by id, so with a null id the WHERE compares against NULL, matches no row,
     * and updates nothing.
     */
    override suspend fun update(tagPushEntity: TagEntity) = __db.onQueryThread {
        __db.write(
            "UPDATE `tag_push_categories` SET `id` = ?,`urn` = ?,`namespace` = ? WHERE `id` = ?",
            listOf(tagPushEntity.id, tagPushEntity.urn, tagPushEntity.namespace, tagPushEntity.id),
        )
        Unit
    }

    /**
     * Returns every row through the same mapping as byUrn.
     */
    override suspend fun getAll(): List<TagEntity> = __db.onQueryThread {
        __db.queryRows("SELECT * FROM `tag_push_categories`", emptyList()) { row(it) }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
