/*
 * Implements RegionRepository using RegionDao for the selected and recent regions, and the
 * notification API for the list of available regions. getAvailableRegionsList fetches the region
 * navigations and maps each one to a Region keyed by its URL's last segment. It groups them into
 * highlighted and sectioned items, prunes the stored recent regions against the fetched keys, and
 * emits one RegionSelectionList. The store and delete methods call the DAO in a fixed order. Each
 * method switches to Dispatchers.IO or the injected dispatcher, so DAO and network work runs off
 * the caller's dispatcher.
 */
package app.region

import analytics2.AnalyticsService2
import app.data.dao.RegionDao
import app.data.entity.RegionEntity
import app.data.entity.SelectedRegionEntity
import com.pritefen.region.Region
import com.pritefen.region.RegionSelectionList
import com.pritefen.region.RegionSelectionListItem
import com.zenvafen.core.model.data.RegionNavigation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import network.api.ApiServiceFactory

class RegionRepositoryImpl(
    private val regionDao: RegionDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : RegionRepository {

    private suspend fun deleteOutdatedRegionsFromRecent(regionIds: List<String>) {
        regionDao.deleteByIds(regionIds)
        regionDao.deleteExcept(regionIds)
    }

    // The region key is the last path segment of the navigation URL
    private fun toRegion(regionNavigation: RegionNavigation): Region {
        // For a URL of "regions/eu/north", the key becomes "north".
        return Region(
            name = regionNavigation.name,
            key = regionNavigation.url.split("/").last()
        )
    }

    override suspend fun getActiveRegion(): Region? = withContext(Dispatchers.IO) {
        regionDao.getSelectedRegion()?.let { region ->
            Region(region.name, region.key)
        }
    }

    override suspend fun deleteAllRegions() = withContext(dispatcher) {
        regionDao.clear()
        regionDao.deleteAll()
    }

    /**
     * The flow is cold, so each collection repeats the network fetch and the pruning before its
     * single emit.
     */
    override fun getAvailableRegionsList(): Flow<RegionSelectionList> = flow {
        val regions = ApiServiceFactory.createNotificationService().getRegionNavigations()
        val highlighted = regions.highlighted.map { toRegion(it) }
        val sections = regions.sections.map { regionSection ->
            RegionSelectionListItem(
                title = regionSection.name,
                regions = regionSection.regions.map { toRegion(it) }
            )
        }
        // Highlighted regions come first, then every section's regions, so a region listed in both
        // places appears twice.
        val allAvailableRegionIds = highlighted + sections.flatMap { it.regions }
        // Pruning runs after the fetch and before the emit, so a failing network call leaves the
        // stored regions untouched and emits nothing.
        deleteOutdatedRegionsFromRecent(allAvailableRegionIds.map { it.key })
        emit(RegionSelectionList(sections, highlighted, allAvailableRegionIds))
    }.flowOn(dispatcher)

    override suspend fun getRecentlySelected(): List<Region> = withContext(Dispatchers.IO) {
        regionDao.getAll().map { Region(it.name, it.key) }
    }

    override suspend fun storeSelectedRegion(region: Region) = withContext(Dispatchers.IO) {
        val selected = SelectedRegionEntity(name = region.name, key = region.key)
        val recent = RegionEntity(key = region.key, name = region.name)
        // The DAO's deleteAll runs before both inserts, and the analytics event is sent only after
        // all three calls return.
        regionDao.deleteAll()
        regionDao.insertSelected(selected)
        regionDao.insert(recent)
        AnalyticsService2.trackRegionSelected(region.name)
    }

    override suspend fun deleteSelectedRegion(region: Region) = withContext(Dispatchers.IO) {
        // Keeps every recent key except this one: with recent keys a, b and c and region b,
        // deleteExcept receives a and c.
        regionDao.deleteExcept(regionDao.getAll().map { it.key } - region.key)
    }
}
