/*
 * Declares suspend and Flow operations for reading, storing and deleting the active region,
 * recently selected regions and the available region list.
 */
package app.region

import com.pritefen.region.Region
import com.pritefen.region.RegionSelectionList
import kotlinx.coroutines.flow.Flow

interface RegionRepository {
    suspend fun getActiveRegion(): Region?
    suspend fun deleteAllRegions()
    fun getAvailableRegionsList(): Flow<RegionSelectionList>
    suspend fun getRecentlySelected(): List<Region>
    suspend fun storeSelectedRegion(region: Region)
    suspend fun deleteSelectedRegion(region: Region)
}
