/*
 * Holds the region picker's screen state in one StateFlow and changes it only through copy-based
 * updates. Loading starts in extractRegionsIfNeeded, which collects the repository's region flow.
 * Each emission fills the available, highlighted and sectioned lists, then updateDataSet reads the
 * active and recently selected regions back and clears the loading flag. Selecting, removing or
 * clearing regions writes to the repository first and then calls updateDataSet to refresh the
 * recent list and active region. Search filtering and sheet visibility change only local state,
 * and a failing region flow marks the state as an error.
 */
package app.region

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritefen.region.Region
import com.pritefen.region.RegionSelectionList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.error.toErrorType

class RegionViewModel(private val repository: RegionRepository) : ViewModel() {

    /**
     * Every change goes through update with copy, so concurrent writers from the IO and main
     * coroutines each apply to the latest value.
     */
    private val state = MutableStateFlow(RegionState())
    val uiState: StateFlow<RegionState> get() = state

    companion object

    /**
     * Orders active regions before inactive ones, because compareValues on booleans ranks true
     * above false and the arguments are swapped. Since sortedWith is stable, the other regions
     * keep their order.
     */
    class ActiveRegionComparator : Comparator<Region> {
        override fun compare(o1: Region, o2: Region): Int {
            return compareValues(o2.active, o1.active)
        }
    }

    fun extractRegionsIfNeeded() {
        // A reload happens only when nothing has loaded yet or the last attempt failed. An error
        // leaves loaded and availableRegionsList as they were, so this check is what lets a retry
        // through.
        if (!state.value.isError && (state.value.loaded || state.value.availableRegionsList.isNotEmpty())) return

        // The flow is collected in viewModelScope, so every later emission also runs handleSuccess
        // until the ViewModel is cleared.
        repository
            .getAvailableRegionsList()
            .catch {
                it.printStackTrace()
                // After catch runs, the flow ends, and only a later call to this method can
                // reload.
                setError(it)
            }
            .onEach { regionSelectionList ->
                handleSuccess(regionSelectionList)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Keeps loading true on purpose and then finishes the load on the IO dispatcher through
     * updateDataSet.
     */
    private fun handleSuccess(regionSelectionList: RegionSelectionList) {
        state.update {
            it.copy(
                loaded = true,
                loading = true,
                isError = false,
                availableRegionsList = regionSelectionList.mergedRegions,
                highlightedRegionsList = regionSelectionList.highlighted,
                // initialize the sectioned content as well
                unselectedRegionsList = regionSelectionList.sections
            )
        }
        // loading stays true until the recent list and active region have been filled in.
        viewModelScope.launch(Dispatchers.IO) {
            updateDataSet()
        }
    }

    fun openSheet() {
        state.update { currentState: RegionState ->
            currentState.copy(
                isSheetOpened = true
            )
        }
    }

    /**
     * With no argument, the active region is read from the repository.
     */
    private suspend fun updateDataSet(activeRegion: Region? = null) {
        val region = activeRegion ?: repository.getActiveRegion()
        // An update is needed unless the same non-null region is already active
        val isActiveRegionUpdateNeeded: Boolean = !(region == state.value.activeRegion && region != null)
        // If stored recents are A, B, C and B is active, reversing gives C, B, A and sorting gives
        // B, C, A.
        val newRecent = repository.getRecentlySelected().map { r ->
            if (r.key == region?.key) r.copy(active = true) else r
        }.reversed().sortedWith(ActiveRegionComparator())

        state.update { current ->
            current.copy(
                loading = false,
                recentRegionsList = newRecent,
                activeRegion = region,
                activeRegionUpdateNeeded = isActiveRegionUpdateNeeded
            )
        }
    }

    /**
     * Clears the one-shot flag set by updateDataSet once the UI has acted on it.
     */
    fun resetTransientState() {
        state.update {
            it.copy(
                activeRegionUpdateNeeded = false
            )
        }
    }

    /**
     * Reloads afterwards so the recent list and active region match what the repository now holds.
     */
    fun clearAllRegions() {
        viewModelScope.launch {
            repository.deleteAllRegions()
            updateDataSet()
        }
    }

    /*
    * Resets the sheet state once the available regions sheet is no longer visible
    * */
    fun resetState() {
        state.update { current: RegionState ->
            current.copy(
                isSheetOpened = false
            )
        }
    }


    private fun setError(throwable: Throwable) {
        state.update { current: RegionState ->
            current.copy(
                loading = false,
                isError = true,
                error = throwable.toErrorType()
            )
        }
    }

    /**
     * Looks the key up in the recent list held in state, so a key that is not shown there does
     * nothing.
     */
    fun removeFromRecentlySelected(regionKey: String) {
        viewModelScope.launch {
            val regionToRemove = state.value.recentRegionsList.find { it.key == regionKey }
            if (regionToRemove != null) {
                repository.deleteSelectedRegion(regionToRemove)
                updateDataSet()
            }
        }
    }

    fun storeSelectedRegion(regionKey: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // A match on either key or name is accepted, so callers may pass a region's display
            // name.
            val selectedRegion: Region? = state.value.availableRegionsList.find { region ->
                region.key == regionKey || region.name == regionKey
            }
            if (selectedRegion == null) return@launch
            val currentList: List<Region> = state.value.recentRegionsList
            // This check compares only keys, so a name passed as regionKey always counts as new.
            val isAlreadyInList: Boolean = currentList.any { real ->
                real.key == regionKey
            }
            // With five recents in the active-first order, indices 3 and 4 are deleted before the
            // new one is stored.
            if (!isAlreadyInList) {
                // Drop everything beyond the first three recently selected regions
                for (i in 3 until currentList.size) {
                    repository.deleteSelectedRegion(currentList[i])
                }
            }
            repository.storeSelectedRegion(selectedRegion)
            // Passing the selection makes it the active region without reading it back from the
            // repository.
            updateDataSet(selectedRegion)

            state.update { newState: RegionState ->
                newState.copy(searchTerm = null)
            }
        }
    }

    /**
     * Matching ignores case and uses substrings, so a search for "ber" finds a region named
     * "Bern".
     */
    fun filterRegions(regionName: String) {
        state.update { current: RegionState ->
            current.copy(loading = true)
        }

        if (regionName.isBlank()) {
            state.update { current: RegionState ->
                current.copy(loading = false, searchTerm = null, searchResultsList = emptyList())
            }
            return
        }

        state.update { current: RegionState ->
            val filtered: List<Region> =
                state.value.availableRegionsList.filter { region ->
                    region.name.lowercase()
                        .contains(regionName.lowercase())
                }
            current.copy(
                loading = false,
                searchResultsList = filtered,
                searchTerm = regionName
            )
        }

    }
}
