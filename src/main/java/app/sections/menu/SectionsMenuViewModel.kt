/*
 * Loads the sections menu into a single state flow and handles menu clicks. Construction calls
 * refresh, which collects the repository flow and turns its start into Loading, each emission into
 * Success and any thrown error into Error. The click handlers first log the optional tracking
 * data. They then either navigate to the section list screen with the container's items or pass a
 * parsed URI to the deep-link handler.
 */
package app.sections.menu

import analytics2.AnalyticsService2
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.di2.DeepLinkHandler
import com.dallania.module.network.model.CompositeBlockSubItems
import com.dallania.module.network.model.SectionMenuContainerItem
import com.dallania.module.network.model.SectionsMenuItem
import com.dallania.module.network.model.TrackingInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import ui.error.ErrorType
import ui.error.toErrorType

class SectionsMenuViewModel(
    private val sectionsMenuRepository: SectionsMenuRepository
) : ViewModel() {

    /**
     * Starts in Loading so the UI has a state before the first collection begins.
     */
    private val stateFlow: MutableStateFlow<SectionsMenuState> =
        MutableStateFlow(SectionsMenuState(SectionsMenuResult.Loading))
    val uiState: StateFlow<SectionsMenuState>
        get() = stateFlow.asStateFlow()

    /**
     * Holds the running collection so that a later refresh can cancel it before starting another,
     * which keeps two collectors from writing state at once.
     */
    private var refreshJob: Job? = null

    init {
        refresh()
    }

    private fun logTracking(trackingInfo: TrackingInfo?) {
        // Null tracking info skips logging entirely.
        trackingInfo?.run {
            AnalyticsService2.trackMenuClick(
                map = hashMapOf(
                    "type" to type,
                    "text" to text
                )
            )
        }
    }

    fun navigateToSectionContainer(
        containerItem: SectionMenuContainerItem,
        navController: NavController
    ) {
        logTracking(containerItem.showAllButton?.trackingInfo)
        navController.navigate(
            R.id.newsSectionsListFragment,
            bundleOf(
                "SECTION_LIST_KEY" to containerItem.allItems.map {
                    CompositeBlockSubItems(
                        it.title,
                        it.uri
                    )
                })
        )
    }

    fun openDeepLink(
        deepLinkHandler: DeepLinkHandler,
        deepLink: String,
        title: String?,
        trackingInfo: TrackingInfo?
    ) {
        logTracking(trackingInfo)
        // The title is forwarded as given, including null.
        deepLinkHandler.handleDeepLink(Uri.parse(deepLink), title)
    }

    fun refresh() {
        // Each call starts a new collection and cancels the previous one.
        refreshJob?.cancel()
        // onStart sets Loading again on every refresh, so a retry after an Error shows Loading.
        // The catch step turns any upstream failure into Error and ends that collection.
        refreshJob = sectionsMenuRepository.sectionsMenuData
            .onStart { stateFlow.update { it.copyWithData(SectionsMenuResult.Loading) } }
            .onEach { stateFlow.update { state -> state.copyWithData(SectionsMenuResult.Success(it)) } }
            .catch { error ->
                stateFlow.update {
                    it.copyWithData(
                        SectionsMenuResult.Error(
                            error.toErrorType()
                        )
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    sealed class SectionsMenuResult {
        data object Loading : SectionsMenuResult()
        data class Success(val menu: List<SectionsMenuItem>) : SectionsMenuResult()
        data class Error(val error: ErrorType) : SectionsMenuResult()
    }

    /**
     * copyWithData builds a fresh state that holds only the given result.
     */
    data class SectionsMenuState(val data: SectionsMenuResult) {
        fun copyWithData(data: SectionsMenuResult) = SectionsMenuState(data)
    }

}
