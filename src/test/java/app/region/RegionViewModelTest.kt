/*
 * Checks RegionViewModel's uiState against MemoryRegionRepository, an in-memory RegionRepository
 * that keeps the offered list, the recent choices and the selection in plain fields. Each test
 * first calls extractRegionsIfNeeded and waits for the load. It then drives a selection, a search
 * or a retry and reads the resulting state. The fail flag lets a test make the next load throw and
 * then clear it.
 */
package app.region

import com.pritefen.region.Region
import com.pritefen.region.RegionSelectionList
import com.pritefen.region.RegionSelectionListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil

/** The region picker's state: the regions on offer, the recent ones with the active first, the search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RegionViewModelTest {

    /** The stored choices in memory, as the region DAO keeps them: recent in insertion order, one selected. */
    internal class MemoryRegionRepository(private val offered: List<Region>) : RegionRepository {
        val recent = mutableListOf<Region>()
        var selected: Region? = null
        /**
         * Read inside the flow builder, so it is checked on each collection. Flipping it between
         * two loads affects only the later one.
         */
        var fail = false
        override suspend fun getActiveRegion() = selected
        override suspend fun deleteAllRegions() { recent.clear(); selected = null }
        override fun getAvailableRegionsList(): Flow<RegionSelectionList> = flow {
            if (fail) throw java.io.IOException("offline")
            // The highlighted list holds only the first offered region, which is why North is the
            // only highlighted one.
            emit(RegionSelectionList(listOf(RegionSelectionListItem("All", offered)), offered.take(1), offered))
        }
        override suspend fun getRecentlySelected() = recent.toList()
        /**
         * Remove-then-add moves a repeated choice to the end: recent [north, south] plus north
         * gives [south, north]. Removal here matches by equality, whereas deleteSelectedRegion
         * matches on key.
         */
        override suspend fun storeSelectedRegion(region: Region) { selected = region; recent.remove(region); recent.add(region) }
        override suspend fun deleteSelectedRegion(region: Region) { recent.removeAll { it.key == region.key } }
    }

    /**
     * Name first, lowercase key second: "North" has key "north".
     */
    private val regions = listOf("North", "South", "East", "West", "Delta").map { Region(it, it.lowercase()) }

    @Test
    fun choosingRegionsKeepsTheRecentOnesWithTheActiveFirst() {
        val repository = MemoryRegionRepository(regions)
        val viewModel = RegionViewModel(repository)

        viewModel.extractRegionsIfNeeded()
        idleMainLooperUntil { viewModel.uiState.value.loaded && !viewModel.uiState.value.loading }
        for (key in listOf("north", "south", "east", "west")) {
            viewModel.storeSelectedRegion(key)
            idleMainLooperUntil { viewModel.uiState.value.activeRegion?.key == key }
        }
        // Passed as the name "Delta" rather than the key, yet the region with key delta becomes
        // active.
        viewModel.storeSelectedRegion("Delta")
        idleMainLooperUntil { viewModel.uiState.value.activeRegion?.key == "delta" }

        val state = viewModel.uiState.value
        assertEquals(regions, state.availableRegionsList)
        assertEquals(listOf("north"), state.highlightedRegionsList.map { it.key })
        // Five regions were chosen but only four are listed, newest first. north, the oldest, is
        // left out even though the repository still holds it.
        assertEquals(listOf("delta", "west", "east", "south"), state.recentRegionsList.map { it.key })
        assertEquals(listOf(true, false, false, false), state.recentRegionsList.map { it.active })
        // The flag stays set until resetTransientState clears it.
        assertTrue(state.activeRegionUpdateNeeded)
        viewModel.resetTransientState()
        assertFalse(viewModel.uiState.value.activeRegionUpdateNeeded)
    }

    @Test
    fun searchFiltersByNameAndABlankSearchShowsNoResults() {
        val viewModel = RegionViewModel(MemoryRegionRepository(regions))
        viewModel.extractRegionsIfNeeded()
        idleMainLooperUntil { viewModel.uiState.value.loaded && !viewModel.uiState.value.loading }

        // "th" occurs only in North and South, matched by name.
        viewModel.filterRegions("th")
        assertEquals(listOf("North", "South"), viewModel.uiState.value.searchResultsList.map { it.name })
        assertEquals("th", viewModel.uiState.value.searchTerm)

        // A blank term empties the results and sets searchTerm back to null instead of keeping "
        // ".
        viewModel.filterRegions(" ")
        assertEquals(emptyList<Region>(), viewModel.uiState.value.searchResultsList)
        assertEquals(null, viewModel.uiState.value.searchTerm)
    }

    @Test
    fun aFailedLoadShowsTheErrorAndARetryLoads() {
        val repository = MemoryRegionRepository(regions).apply { fail = true }
        val viewModel = RegionViewModel(repository)

        viewModel.extractRegionsIfNeeded()
        idleMainLooperUntil { viewModel.uiState.value.isError }
        repository.fail = false
        // A second call loads again after the error, since the flag is read anew on the new
        // collection.
        viewModel.extractRegionsIfNeeded()
        idleMainLooperUntil { viewModel.uiState.value.loaded }

        assertFalse(viewModel.uiState.value.isError)
        assertEquals(regions, viewModel.uiState.value.availableRegionsList)
    }
}
