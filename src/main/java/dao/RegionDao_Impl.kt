/*
 * Keeps regions in `region`, keyed by key, and a single selected region in `active_region`.
 * insertRegion and values set the column order for region writes, and deleteRegionsNotIn serves
 * both delete-except methods. Each call runs on Room's query dispatcher.
 */
package dao

import androidx.room.RoomDatabase
import app.data.dao.RegionDao
import app.data.entity.RegionEntity
import app.data.entity.SelectedRegionEntity

/** RegionDao over the tables `region` (recently selected) and `active_region` (the one in use). */
class RegionDao_Impl(private val __db: RoomDatabase) : RegionDao {
    /**
     * A region whose key is already stored is replaced by the new name and highlighted values.
     */
    private val insertRegion = "INSERT OR REPLACE INTO `region` (`key`,`name`,`highlighted`) VALUES (?,?,?)"

    /**
     * The order must match the columns (key, name, highlighted) in insertRegion and update.
     */
    private fun RegionEntity.values() = listOf(key, name, highlighted)

    /**
     * Deletes every region whose key is not in ids. For example, ids ["a", "b"] give "NOT IN
     * (?,?)", which keeps only a and b.
     */
    private fun deleteRegionsNotIn(ids: List<String>) {
        __db.write("DELETE FROM `region` WHERE `key` NOT IN (${placeholders(ids.size)})", ids)
    }

    /**
     * Empties `region`; deleteAll runs the same statement.
     */
    override suspend fun clear() = __db.onQueryThread { __db.write("DELETE FROM `region`", emptyList()); Unit }

    /**
     * Keeps only the listed regions; deleteByIds does exactly the same, despite its name.
     */
    override suspend fun deleteExcept(allRegionIds: List<String>) = __db.onQueryThread { deleteRegionsNotIn(allRegionIds) }

    override suspend fun insertAll(regions: List<RegionEntity>) =
        __db.onQueryThread { __db.writeAll(insertRegion, regions.map { it.values() }) }

    override suspend fun getAll(): List<RegionEntity> = __db.onQueryThread {
        __db.queryRows("SELECT * FROM `region`", emptyList()) {
            // highlighted is stored as 0 or 1; any value other than 0 reads as true.
            RegionEntity(it.string("key"), it.string("name"), it.int("highlighted") != 0)
        }
    }

    override suspend fun update(region: RegionEntity) = __db.onQueryThread {
        // The key is bound again as the WHERE argument, so a region is found by its key and only
        // name and highlighted can change.
        __db.write("UPDATE `region` SET `key` = ?,`name` = ?,`highlighted` = ? WHERE `key` = ?", region.values() + region.key)
        Unit
    }

    /**
     * Reads only the row with id 0, so a selection is found here only if insertSelected stored it
     * with id 0.
     */
    override suspend fun getSelectedRegion(): SelectedRegionEntity? = __db.onQueryThread {
        __db.queryRows("SELECT * FROM `active_region` WHERE `id` = 0", emptyList()) {
            SelectedRegionEntity(it.int("id"), it.string("key"), it.string("name"))
        }.firstOrNull()
    }

    override suspend fun insert(regionEntity: RegionEntity) =
        __db.onQueryThread { __db.writeAll(insertRegion, listOf(regionEntity.values())) }

    /**
     * INSERT OR REPLACE overwrites the stored selection that has the same id.
     */
    override suspend fun insertSelected(region: SelectedRegionEntity) = __db.onQueryThread {
        __db.writeAll("INSERT OR REPLACE INTO `active_region` (`id`,`key`,`name`) VALUES (?,?,?)", listOf(listOf(region.id, region.key, region.name)))
    }

    /**
     * Keeps the listed regions and deletes all others; it does not delete the ids that are given.
     */
    override suspend fun deleteByIds(allRegionIds: List<String>) = __db.onQueryThread { deleteRegionsNotIn(allRegionIds) }

    override suspend fun deleteAll() = __db.onQueryThread { __db.write("DELETE FROM `region`", emptyList()); Unit }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
