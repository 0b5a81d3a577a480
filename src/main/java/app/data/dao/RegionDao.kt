/*
 * Room access to the regions list and a one-row selected_region table; regions can be wiped,
 * pruned to a set of ids, bulk-replaced or updated one at a time.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.data.entity.RegionEntity
import app.data.entity.SelectedRegionEntity

@Dao
interface RegionDao {
    @Query("DELETE FROM regions")
    suspend fun clear()

    /**
     * Removes every region whose id is not in the list, so only those ids remain; Room expands the
     * list into the IN clause.
     */
    @Query("DELETE FROM regions WHERE id NOT IN (:allRegionIds)")
    suspend fun deleteExcept(allRegionIds: List<String>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(regions: List<RegionEntity>)

    @Query("SELECT * FROM regions")
    suspend fun getAll(): List<RegionEntity>

    @Update
    suspend fun update(region: RegionEntity)

    /**
     * The selected region is stored as the row with id 0, so this is null until one has been
     * inserted.
     */
    @Query("SELECT * FROM selected_region WHERE id = 0")
    suspend fun getSelectedRegion(): SelectedRegionEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(regionEntity: RegionEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSelected(region: SelectedRegionEntity)

    @Query("DELETE FROM regions WHERE id NOT IN (:allRegionIds)")
    suspend fun deleteByIds(allRegionIds: List<String>)

    @Query("DELETE FROM regions")
    suspend fun deleteAll()
}
