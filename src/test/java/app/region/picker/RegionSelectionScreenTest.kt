/*
 * Renders RegionSelectionScreen over RegionViewModel and MemoryRegionRepository. Callbacks are
 * passed by position, and the state comes from uiState.collectAsState, so each state change
 * recomposes the screen. The tests type into the search field and tap regions and the error
 * screen's button. They then check both the nodes shown and what reached the view model and the
 * repository.
 */
package app.region.picker

import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.region.RegionViewModel
import app.region.RegionViewModelTest.MemoryRegionRepository
import com.pritefen.region.Region
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The region picker's screen, wired to its view model as RegionSelectionFragment wires it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RegionSelectionScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val regions = listOf("North", "South", "East", "West", "Delta").map { Region(it, it.lowercase()) }

    private fun showPicker(viewModel: RegionViewModel) = compose.setContent {
        // Callbacks by position: the second removes a recent region, the third and fourth both
        // store the tapped region, the sixth filters, and the last loads the list again.
        RegionSelectionScreen(
            {},
            { viewModel.removeFromRecentlySelected(it) },
            { viewModel.storeSelectedRegion(it) },
            { viewModel.storeSelectedRegion(it) },
            viewModel.uiState.collectAsState().value,
            { viewModel.filterRegions(it) },
            { viewModel.extractRegionsIfNeeded() }
        )
    }

    @Test
    fun searchingAndChoosingARegionMakesItTheActiveRecentOne() {
        val repository = MemoryRegionRepository(regions)
        val viewModel = RegionViewModel(repository)
        viewModel.extractRegionsIfNeeded()
        showPicker(viewModel)
        compose.waitUntil(10_000) { viewModel.uiState.value.loaded && !viewModel.uiState.value.loading }

        compose.onNode(hasSetTextAction()).performTextInput("th")
        compose.onNodeWithText("Kies je regio").assertExists()
        // East has no "th" in its name, so the search hides it while the picker title stays
        // visible.
        compose.onNodeWithText("East").assertDoesNotExist()
        compose.onNodeWithText("South").performClick()
        // Choosing from the results makes south active and clears the search term.
        compose.waitUntil(10_000) { viewModel.uiState.value.run { activeRegion?.key == "south" && searchTerm == null } }

        // Looked up in the unmerged tree, where a tagged node inside a merged row can still be
        // found.
        compose.onNodeWithTag("remove_recent_region_south", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { viewModel.uiState.value.recentRegionsList.isEmpty() }
        // Checks the stored list itself, not just the state, to show the removal reached the
        // repository.
        assertEquals(emptyList<Region>(), repository.recent)
    }

    @Test
    fun aFailedLoadShowsTheErrorScreenWhoseButtonLoadsAgain() {
        val repository = MemoryRegionRepository(regions).apply { fail = true }
        val viewModel = RegionViewModel(repository)
        viewModel.extractRegionsIfNeeded()
        showPicker(viewModel)
        compose.waitUntil(10_000) { viewModel.uiState.value.isError }

        repository.fail = false
        // Cleared before the tap, so the reload started by the error screen's button succeeds.
        compose.onNodeWithText("Probeer opnieuw").performClick()
        compose.waitUntil(10_000) { viewModel.uiState.value.loaded && !viewModel.uiState.value.loading }
        compose.onNodeWithText("Delta").assertExists()
    }
}
