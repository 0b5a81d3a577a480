/*
 * Base screen for one content section: it loads the section's teaser feed, reports screen
 * analytics and opens the article detail screen when a teaser event arrives. A fragment-scoped
 * teaser view model, built on the app database DAO and a section repository, holds the feed; an
 * activity-scoped region view model supplies the active region. onCreate selects the section once,
 * onResume refreshes it on each resume, and onViewCreated starts two flow collectors tied to the
 * view lifecycle and wires the toolbar. onDestroyView clears the ads.
 */
package com.pritefen.section

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import app.consent.ConsentEvents
import app.di2.DeepLinkHandler
import app.di2.isRegion
import app.region.RegionViewModel
import app.section.Callback2
import app.section.SectionDataUseCase
import app.section.SectionState
import app.section.SectionViewModel
import app.section.SectionViewModel2
import app.section.SectionViewModelFactory
import authentication.AuthenticationService
import ads.AdViewModel
import analytics2.AnalyticsService2
import analytics2.SessionId
import com.pritefen.MainActivity
import com.pritefen.R
import com.pritefen.db.AppDatabase
import com.pritefen.extension.isEnabled
import com.pritefen.toolbar.Toolbar
import feedback.LorroviaFeedbackService
import app.remoteconfig.RemoteConfigUtils
import kotlinx.coroutines.launch
import section.repository.SectionRepositoryImpl

abstract class BaseSectionFragment(layout: Int) : BaseLayoutFragment(layout), Callback2 {

    // The activity's factory builds it on the ad SDK's manager.
    private val sectionViewModel: AdViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /**
     * Read once when the fragment is constructed, so remote config changes later do not affect
     * this instance; subclasses can override isTrackingExceptions instead.
     */
    private val trackExceptions = RemoteConfigUtils.getBoolean("ANDROID_TRACK_SECTION_EXCEPTIONS", "disabled")

    open var sectionTag: String? = null

    open val isTrackingExceptions: Boolean
        get() = trackExceptions

    /** Key of the section to load, "home" when no key is passed. */
    open val sectionKey: String by lazy { arguments?.getString("key") ?: "home" }

    /**
     * The safe cast gives null when the "title" argument is missing or is not a String.
     */
    open val title: String? by lazy { arguments?.get("title") as? String }

    open fun onTitleChanged(title: String) {
        // no-op
    }

    val contentViewModel by activityViewModels<RegionViewModel>()

    /**
     * The factory lambda runs on first access, which is selectSection in onCreate. It needs an
     * attached context and activity. sectionTheme is null when the host is not MainActivity.
     */
    open val teaserViewModel: SectionViewModel2 by viewModels {
        val appDatabaseDao = AppDatabase.getDatabase(requireContext()).savedItemDao()
        val repository = SectionRepositoryImpl(pillClicksDao = appDatabaseDao)
        val factory = SectionViewModelFactory(
            sectionRepository = repository,
            sectionDataUseCase = SectionDataUseCase(repository, requireContext()),
            sectionTheme = (requireActivity() as? MainActivity)?.mainUiState,
            pillClicksDao = appDatabaseDao,
            trackException = isTrackingExceptions
        )
        factory
    }

    val navigationHost by lazy { activity as? DeepLinkHandler }

    /**
     * Lazy because building the presenter calls findNavController and requireActivity, which only
     * work once the fragment is attached to a navigation host.
     */
    open val sectionPresenter by lazy {
        instantiateSectionPresenter()
    }

    open fun selectSection(key: String) {
        teaserViewModel.loadSectionFeed(key)
        // Reads the region view model's current value at call time. A later region change is not
        // picked up here.
        teaserViewModel.refreshRegionPromotion(contentViewModel.uiState.value.activeRegion)
    }

    open fun loadSection() {
        teaserViewModel.refreshSection(sectionKey)
    }

    /**
     * The list and teaser callbacks call teaserViewModel when they run, not when the presenter is
     * built. saveDefaultRegion always stores the same fixed region key.
     */
    private fun instantiateSectionPresenter() = SectionViewModel(
        sectionKey = sectionKey,
        navController = this.findNavController(),
        deepLinkHandler = navigationHost,
        isRegion = isLocalSection(),
        showTimeStamp = shouldShowArticles(),
        relatedArticlesList = { teaserViewModel.getSectionKeys() },
        onTeasersViewed = { teaserInfo -> teaserViewModel.addTeaserInfos(teaserInfo) },
        saveDefaultRegion = { contentViewModel.storeSelectedRegion("utrecht") },
        adContext = requireActivity()
    )

    /**
     * Branch order matters: "most-recent" on a local section follows the flag, "most-recent"
     * elsewhere is always true, and "112-nieuws-" keys are true. For example, "most-recent" on a
     * non-local tab gives true, and "sport" gives false.
     */
    private fun shouldShowArticles(): Boolean {
        val showForLocalSection = "enabled".isEnabled()
        return when {
            sectionKey.contains("most-recent") && isLocalSection() -> showForLocalSection
            sectionKey.contains("most-recent") || sectionKey.contains("112-nieuws-") -> true
            else -> false
        }
    }

    open fun isHomeSection(): Boolean {
        return this is HomeSectionFragment
    }

    /**
     * The host activity must be MainActivity, because the cast is unchecked.
     */
    open fun isLocalSection(): Boolean = (activity as MainActivity).currentTab.isRegion()

    /**
     * Must be assigned before onViewCreated, which sends the "section_open" event through it.
     */
    lateinit var feedbackService: LorroviaFeedbackService

    lateinit var authenticationService: AuthenticationService

    /**
     * Runs once per fragment instance, before any view exists, so the feed starts loading early.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectSection(sectionKey)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sectionViewModel.clearAds()
    }

    override fun onResume() {
        super.onResume()
        loadSection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeOnSectionContentUpdate()
        subscribeOnTeaserTap()

        val toolbar: Toolbar? = view.findViewById(R.id.toolbar)

        val navController = findNavController()
        val navGraph = navController.graph

        // A null openable layout means no drawer, and the fallback listener returns false when
        // navigate-up has no destination.
        val appBarConfiguration = AppBarConfiguration.Builder(navGraph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        toolbar?.setupWithNavController(navController, appBarConfiguration)

        feedbackService.sendEvent("section_open")
    }

    private fun handleSectionState(state: SectionState) {
        // Once the state is marked consumed, the same analytics are not tracked again.
        if (state.isAnalyticsConsumed) return

        state.analyticsData?.forEach { map ->
            if (map.isNotEmpty()) {
                // Each non-empty map is copied into a HashMap before tracking. Empty maps are
                // skipped, and a null list tracks nothing.
                val dataMap = HashMap(map)
                AnalyticsService2.trackScreen(dataMap, requireContext())
                teaserViewModel.setAdConsumed(true)
                sectionTag = SessionId.sessionId
            }
        }
    }

    private fun subscribeOnSectionContentUpdate() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED, and restarts collection when it
            // returns to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                teaserViewModel.state
                    .collect { state ->
                        onTitleChanged(state.title)
                        handleSectionState(state)
                    }
            }
        }
    }

    // handles user tap on teaser item
    private fun subscribeOnTeaserTap() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ConsentEvents.getFlow()
                    .collect {
                        // The event's two values go through the teaser view model, which returns
                        // the selected id and the id list to pass on.
                        val (selectedArticleId, articleIds) = teaserViewModel.withDefaultSectionList(
                            pair = Pair(it.first, it.second),
                        )

                        // The list becomes an array so it can be stored in the Bundle.
                        findNavController().navigate(
                            R.id.action_main_to_content_detail,
                            bundleOf(
                                "articleIds" to articleIds.toTypedArray(),
                                "selectedArticleId" to selectedArticleId
                            )
                        )
                    }
            }
        }
    }

    /**
     * Empty companion object with no members.
     */
    companion object

}
