/*
 * Holds one section screen's UI state in a single StateFlow of SectionState, along with scroll,
 * consumption and seen-teaser bookkeeping. loadSectionFeed collects the use case's section data in
 * viewModelScope. It marks the state as loading at start, writes each bundle through applyBundle
 * and sends any failure to setError. refreshRegionPromotion runs a separate collection that only
 * replaces activeRegionData. Each loader keeps its Job, so a new call cancels the previous
 * collection, and applyBundle resets the UI-reported flags for every bundle.
 */
package app.section

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsService2
import app.data.dao.SavedItemDao
import app.region2.ActiveRegionData
import app.view.MainViewModel.MainState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dallania.module.network.model.TeaserInfo
import com.pritefen.dynamicconfig.DynamicConfigUtils
import com.pritefen.region.Region
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlin.math.max
import refresh.RefreshThrottle
import section.repository.SectionBundle
import section.repository.SectionRepository
import ui.error.toErrorType

class SectionViewModel2(
    private val sectionRepository: SectionRepository,
    private val sectionDataUseCase: SectionDataUseCase,
    private val sectionTheme: StateFlow<MainState>?,
    private val appRefreshHandler: RefreshThrottle = RefreshThrottle(),
    private val pillClicksDao: SavedItemDao?,
    private val trackException: Boolean
) : ViewModel() {
    /**
     * Gathers every teaser passed to addTeaserInfos until clearSeenTeasers empties it;
     * getSeenTeasers hands out this same mutable set.
     */
    private var seenTeasers: MutableSet<TeaserInfo> = mutableSetOf()

    /**
     * Returns one entry per input event in the same order, so three events always yield three
     * maps, even when some of them are empty.
     */
    private fun getTrackingEvents(trackingEvents: List<Map<String, Any>>): List<Map<String, Any>> {
        val updatedEvents = mutableListOf<Map<String, Any>>()
        for (event in trackingEvents) {
            val updatedEvent = AnalyticsService2.extractScreenInfo(event)?.toMutableMap()
            // Events without screen info are replaced by an empty map and get no flag
            updatedEvent?.put("advertisement_refresh", trackingEvents.isNotEmpty())
            updatedEvents.add((updatedEvent ?: emptyMap()) as Map<String, Any>)
        }

        return updatedEvents
    }

    private fun setError(e: Throwable) {
        _state.update {
            it.copy(
                isLoading = false,
                pullToRefresh = false,
                isError = true,
                error = e.toErrorType(),
            )
        }
    }

    /**
     * Applies a whole bundle in one update: it clears loading and error, swaps content and
     * navigation, and resets the consumed flags and scroll percentage so the new content starts
     * unseen.
     */
    private fun applyBundle(bundle: SectionBundle) {
        val sectionNavigation = bundle.sectionNavigation
        val sectionContent = bundle.sectionContent

        _state.update {
            it.copy(
                isLoading = false,
                pullToRefresh = false,
                isError = false,
                error = null,
                title = bundle.sectionName,
                sectionContent = sectionContent,
                isContentConsumed = false,
                sectionNavigation = sectionNavigation,
                isAnalyticsConsumed = false,
                analyticsData = getTrackingEvents(trackingEvents = bundle.trackingEvents),
                scrollPercentage = 0
            )
        }
    }

    fun addTeaserInfos(articleIds: List<TeaserInfo>) {
        // The union also contains teasers already seen, so the set simply gains every given item;
        // duplicates collapse because it is a set.
        val newArticleIds = articleIds union seenTeasers
        seenTeasers.addAll(newArticleIds)
        if (newArticleIds.isNotEmpty()) {
            newArticleIds.joinToString("\n").let { ids ->
                "\n$ids"
            }
        }
    }

    private val _state = MutableStateFlow(SectionState())
    val state: StateFlow<SectionState>
        get() = _state

    /**
     * Only a list with exactly one entry is replaced by the repository's article ids; empty or
     * longer lists come back unchanged, e.g. ("news", ["a"]) becomes ("news", repository ids).
     */
    fun withDefaultSectionList(pair: Pair<String, List<String>>): Pair<String, List<String>> {
        val (sectionName, articles) = pair
        return if (articles.size == 1) {
            sectionName to sectionRepository.getArticleIds()
        } else {
            pair
        }
    }

    val themeFlow = sectionTheme
    fun clearSeenTeasers() {
        seenTeasers.clear()
    }

    fun getSectionKeys() = sectionRepository.getArticleIds()

    fun getSeenTeasers() = seenTeasers

    /**
     * Values above 100 are ignored and the stored value never decreases, so reports of 40, 30 and
     * then 60 leave 60 until applyBundle resets it to 0.
     */
    fun setProgress(percentage: Int) {
        if (percentage > 100) {
            return
        }
        _state.update { it.copy(scrollPercentage = max(it.scrollPercentage, percentage)) }
    }

    fun setConsumed(consumed: Boolean) {
        _state.update { it.copy(isContentConsumed = consumed) }
    }

    fun setAdConsumed(consumed: Boolean) {
        _state.update { it.copy(isAnalyticsConsumed = consumed) }
    }

    fun refreshSection(sectionKey: String) {
        if (appRefreshHandler.checkSoftRefresh()) loadSectionFeed(sectionName = sectionKey)
    }

    private var regionJob: Job? = null
    private var sectionFeedJob: Job? = null

    fun refreshRegionPromotion(region: Region?) {
        // Without a region the key comes from dynamic config with a fixed fallback, while
        // ActiveRegionData still stores the null region.
        val regionKey = region?.key ?: DynamicConfigUtils.getString(
            arrayOf("DEFAULT_REGION_KEY"),
            defaultValue = "utrecht"
        )
        // Each call replaces the previous collection in viewModelScope; an error only prints and leaves
        // the state untouched.
        regionJob?.cancel()
        regionJob = sectionRepository.observeRegionPromotion(regionKey = regionKey).catch {
            it.printStackTrace()
        }.onEach {
            _state.update { updateState ->
                updateState.copy(
                    activeRegionData = ActiveRegionData(
                        regionArticles = it.articleList,
                        regionTickerArticles = it.ticker?.articleList?.toMutableList(),
                        tickerAction = it.ticker?.action,
                        region = region
                    )
                )
            }
        }.launchIn(viewModelScope)
    }

    fun loadSectionFeed(sectionName: String) {
        // Cancelling first leaves one collection writing state, so a late emission from an earlier
        // section cannot overwrite the new one.
        sectionFeedJob?.cancel()
        sectionFeedJob = sectionDataUseCase.getSectionData(sectionName).onStart {
            _state.update { sectionState -> sectionState.copy(isLoading = true) }
        }.onEach {
            applyBundle(it)
        }.catch {
            if (trackException) {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
            it.printStackTrace()
            setError(it)
        }.launchIn(viewModelScope)
    }
}
