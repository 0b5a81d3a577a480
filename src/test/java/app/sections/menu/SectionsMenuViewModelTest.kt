/*
 * Runs SectionsMenuViewModel against a TestNewsServer whose responses come from the bodies map, so
 * the test can change what the backend answers between loads. The first load finds no body and
 * must end in a generic error. After a body is added, refresh yields the parsed menu. After the
 * bodies are cleared again, refresh still succeeds from the repository's cache. Counting requests
 * at the end shows that the third load never reached the server.
 */
package app.sections.menu

import androidx.test.core.app.ApplicationProvider
import app.di.SectionsMenuModule
import app.sections.menu.SectionsMenuViewModel.SectionsMenuResult
import com.dallania.TestNewsServer
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.Dispatchers
import network.api.ApiServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil
import ui.error.ErrorType

/** The super-menu's sections: loaded once from the news backend, an error while it fails, the cache after. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SectionsMenuViewModelTest {

    private val menu = """{"items":[{"type":"simple","title":"Sport","url":"app://section/sport"},
        {"type":"container","title":"Regions","highlightedItems":[{"title":"North","uri":"app://region/north"}]}]}"""
    /**
     * Changed during the test to decide what the server answers on the next load.
     */
    private val bodies = mutableMapOf<String, String>()
    private val server = TestNewsServer(bodies)

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("news.baseUrl")
    }

    @Test
    fun menuLoadsAfterAFailedFirstTryAndIsThenServedFromTheCache() {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        System.setProperty("news.baseUrl", server.baseUrl)
        val repository = SectionsMenuModule.provideSectionsMenuRepository(
            Dispatchers.IO, SectionsMenuModule.provideSectionsMenuNetworkService(ApiServiceFactory),
        )
        val viewModel = SectionsMenuViewModel(repository)
        // Waits until the first load, made while /sections-menu has no body, has ended in an
        // error.
        idleMainLooperUntil { viewModel.uiState.value.data is SectionsMenuResult.Error }
        assertTrue((viewModel.uiState.value.data as SectionsMenuResult.Error).error is ErrorType.GenericError)

        bodies["/sections-menu"] = menu
        viewModel.refresh()
        idleMainLooperUntil { viewModel.uiState.value.data is SectionsMenuResult.Success }
        val items = (viewModel.uiState.value.data as SectionsMenuResult.Success).menu
        assertEquals(listOf("Sport", "Regions"), items.map { it.title })
        // The second item is the container. Converting it exposes its one highlighted item, North.
        assertEquals(listOf("North"), items[1].toContainerItem().highlightedItems.map { it.title })

        // With no body left, only a cached menu can make this refresh succeed.
        bodies.clear()
        viewModel.refresh()
        idleMainLooperUntil { viewModel.uiState.value.data is SectionsMenuResult.Success }
        assertEquals(2, (viewModel.uiState.value.data as SectionsMenuResult.Success).menu.size)
        // One failed request and one successful request; the last refresh added none.
        assertEquals(2, server.requests.count { it.startsWith("/sections-menu") })
    }
}
