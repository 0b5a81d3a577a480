/*
 * Shows the section content for the user's active region, which is held in contentViewModel's
 * uiState. On view creation, the fragment watches that state while resumed. When the state is
 * loaded and signals an update, it selects the region's section and scrolls to the top, or sends
 * the user to the onboarding region list if no region is active. Each time a region is applied,
 * resetTransientState is called to consume the update signal. Section selection from outside is
 * disabled, so the only key ever selected is the active region's key, through applyRegion.
 */
package com.pritefen.region

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.pritefen.MainActivity
import com.pritefen.R
import com.pritefen.section.SectionFragment
import com.pellatix.temptationsdk.data.model.ContentType
import kotlinx.coroutines.launch
import regions.RegionTabDirections

class RegionSectionFragment(layout: Int = R.layout.fragment_region) : SectionFragment(layout) {

    override fun isLocalSection(): Boolean = true

    /**
     * This starts empty and is set only by restoreActiveRegion. It is read afterwards in
     * onViewCreated to build the second argument of initComposeView.
     */
    override var sectionKey: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        contentViewModel.extractRegionsIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subscribeToActiveRegionChange()

        // Load selected region content if no content is already available
        if (teaserViewModel.state.value.sectionContent.isEmpty()) {
            restoreActiveRegion()
        }

        view.findViewById<ComposeView>(R.id.compose_view)?.let {
            it.visibility = View.VISIBLE
            // The second argument is false only when sectionKey is "most-recent"; for the initial
            // empty key or any other region key it is true.
            initComposeView(it, sectionKey != "most-recent")
        }

        presentTemptationView()
    }

    override fun onRefresh() {
        restoreActiveRegion()
    }

    /**
     * When no region is active, nothing is refreshed.
     */
    override fun loadSection() {
        val activeRegion = contentViewModel.uiState.value.activeRegion
        if (activeRegion != null) {
            teaserViewModel.refreshSection(activeRegion.key)
        }
    }

    /**
     * This override is empty so that section keys from outside are ignored. applyRegion calls the
     * base implementation directly instead.
     */
    override fun selectSection(key: String) {
        // Do nothing
    }

    /**
     * The subscription in subscribeToActiveRegionChange calls this method. A null region leads to
     * navigation only, and resetTransientState is not called.
     */
    private fun applyActiveRegion(activeRegion: Region?) {
        if (activeRegion == null) {
            // No active region: move user to the onboarding region list
            navigateToOnBoardingRegion()
            return
        }
        applyRegion(activeRegion)
        // the new region's content is loading: the one-shot update signal is handled
        contentViewModel.resetTransientState()
    }

    /**
     * Apply the currently active region, if any, and reload
     */
    private fun restoreActiveRegion() {
        // Unlike applyActiveRegion, a null region is ignored here instead of triggering
        // navigation, and sectionKey is updated as well.
        val activeRegion = contentViewModel.uiState.value.activeRegion
        if (activeRegion != null) {
            sectionKey = activeRegion.key
            applyRegion(activeRegion)
            contentViewModel.resetTransientState()
        }
    }

    private fun navigateToOnBoardingRegion() {
        val currentDestination = findNavController().currentDestination
        if (currentDestination != null) {
            // Navigation happens only while the controller is still on regioFragment, so a
            // repeated emission that arrives after leaving that screen does not fire the action
            // from another destination.
            if (currentDestination.id == R.id.regioFragment) {
                findNavController().navigate(RegionTabDirections.actionRegionTabToOnBoardingRegion())
            }
        }
    }

    private fun presentTemptationView() {
        // This is tied to the view's lifecycle, so it is cancelled if the view is destroyed.
        // Nothing happens if the host activity is not MainActivity.
        viewLifecycleOwner.lifecycleScope.launch {
            (activity as? MainActivity)?.let {
                it.openContent(ContentType.SECTION, "regio")
            }
        }
    }

    private fun applyRegion(activeRegion: Region) {
        super.selectSection(activeRegion.key)
        scrollToTop()
    }

    private fun subscribeToActiveRegionChange() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below RESUMED and restarts on each resume, which delivers the
            // current state again. For that reason, applying a region depends on the
            // activeRegionUpdateNeeded flag and not on every emission.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                contentViewModel.uiState.collect { regionState ->
                    if (regionState.loaded) {
                        if (regionState.activeRegionUpdateNeeded) {
                            applyActiveRegion(regionState.activeRegion)
                        }
                    }
                }
            }
        }
    }

    override fun onNavigationItemReselected() {
        // This uses the fragment's lifecycleScope, not the view's, so reselecting the tab sends
        // the refresh even without a current view lifecycle.
        lifecycleScope.launch {
            sectionPresenter.sendRefresh()
        }
    }
}
