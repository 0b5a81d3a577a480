/*
 * Shows a Compose region picker inside a fragment and sends the user's choices to a view model
 * shared with the host activity. The screen reads the view model's UI state and passes filter,
 * removal, selection and extraction events back to it. Storing a region runs on the IO dispatcher,
 * and only then does the fragment pop itself off the back stack on the main thread. A screen
 * analytics event is sent when the fragment is created.
 */
package com.pritefen.region.selection

import analytics2.AnalyticsService2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.region.RegionViewModel
import app.region.picker.RegionSelectionScreen
import theme.AppTheme

class RegionSelectionFragment : Fragment() {
    /**
     * Scoped to the activity, so other fragments in the same activity share this instance and its
     * stored selection.
     */
    private val viewModel: RegionViewModel by activityViewModels()

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun updateQuery(query: String) {
        viewModel.filterRegions(query)
    }

    private fun selectRegion(regionKey: String) {
        storeSelectedRegion(regionKey)

        // Runs as soon as the store coroutine is launched, so the event fires before the region is
        // saved.
        AnalyticsService2.track(
            "region_select",
            hashMapOf<String, Any?>("item_id" to regionKey)
        )
    }

    private fun storeSelectedRegion(regionKey: String) {
        // Tied to the fragment's lifecycle, so destroying the fragment mid-store cancels the
        // coroutine and skips the back navigation.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                viewModel.storeSelectedRegion(regionKey)
            }

            // Navigation-controller calls must run on the main thread.
            withContext(Dispatchers.Main) {
                navigateBack()
            }
        }
    }

    private fun trackScreenInfo() {
        val data: HashMap<String, Any?> = hashMapOf(
            "page_category" to "Regio",
            "page_screen_name" to "Regio",
            "page_navpath" to "|Regio|",
            "page_type" to "region_select",
        )

        val context = requireContext()
        AnalyticsService2.trackScreen(data, context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Because this is in onCreate, it runs again each time the fragment is recreated.
        trackScreenInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view, not with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    val uiState = viewModel.uiState.collectAsState().value
                    // The third and fourth callbacks both store a region, but only the third sends
                    // the selection analytics event.
                    RegionSelectionScreen(
                        { navigateBack() },
                        { regionKey -> viewModel.removeFromRecentlySelected(regionKey) },
                        { regionKey -> selectRegion(regionKey) },
                        { regionKey -> storeSelectedRegion(regionKey) },
                        uiState,
                        { query -> updateQuery(query) },
                        { viewModel.extractRegionsIfNeeded() }
                    )
                }
            }
        }
    }
}
