package com.pritefen.section

import analytics2.AnalyticsService2
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.pritefen.AppUpdateActivity
import com.pritefen.MainActivity
import com.pritefen.R
import com.pritefen.extension.isEnabled
import com.pellatix.temptationsdk.data.model.ContentType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.region.RegionState
import app.view.MainViewModel

/**
 * Section fragment for the home tab.
 */
class HomeSectionFragment(
    layoutId: Int = R.layout.fragment_section_template_store,
) : SectionFragment(layoutId) {

    // Resolved lazily from the host activity; null when it is not an AppUpdateActivity.
    private val sectionViewModel: MainViewModel? by lazy {
        (activity as? AppUpdateActivity)?.viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Weather loads only when the flag is on and the host supplies a view model.
        if ("enabled".isEnabled()) {
            sectionViewModel?.loadWeather(requireContext())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reports the scroll before onScrollTracked is called, so the event carries the percentage
        // gathered while this view was shown.
        AnalyticsService2.trackScreenLeave(
            teaserInfo = teaserViewModel.getSeenTeasers().toList(),
            pageViewId = sectionTag,
            scrollPercentage = teaserViewModel.state.value.scrollPercentage,
        )
        teaserViewModel.clearSeenTeasers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ComposeView>(R.id.compose_view)?.let {
            it.visibility = View.VISIBLE
            initComposeView(it)
        }

        // Follow the active region so the teasers reflect the selected region.
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's scope, so collection ends when the view is destroyed and starts
            // again with the next view.
            contentViewModel.uiState.collect(object : FlowCollector<RegionState> {
                override suspend fun emit(value: RegionState) {
                    teaserViewModel.refreshRegionPromotion(value.activeRegion)
                }
            })
        }

        contentViewModel.extractRegionsIfNeeded()
        // Tied to the view's lifecycle, so opening the content is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            (activity as? MainActivity)?.openContent(ContentType.SECTION, "home")
        }
    }

    /** Scrolls the section to the top. */
    override fun run() {
        scrollToTop()
    }
}
