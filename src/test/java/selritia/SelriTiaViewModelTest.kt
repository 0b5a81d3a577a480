/*
 * Drives SelriTiaViewModel end to end against a local test server. The view model is built from
 * SelriTiaModule's repository and network service, which are pointed at the server through the
 * news.baseUrl property. The test then switches the view model between loading states and idles
 * the main looper until each expected state arrives. Each server path returns a different status,
 * so the status that comes back shows which address was fetched.
 */
package selritia

import androidx.test.core.app.ApplicationProvider
import app.di.SelriTiaModule
import com.dallania.TestNewsServer
import com.dallania.module.network.model.SelriTia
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

/** The live blog as SelriTiaModule wires it: its highlights load and its update check, from the news backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelriTiaViewModelTest {

    /**
     * Builds the live blog's JSON with only its status varying, so each served path can be told
     * apart by the status it returns.
     */
    private fun blog(status: String) = """{"live":{"id":"7","type":"FOOTBALL","status":"$status","moments":[],
        "partialResult":false,"selfUrl":"live/7","loadMoreUrl":"live/7/more","highlightsUrl":"live/7/highlights",
        "updatesUrl":"live/7","highlightsScripts":[],"lineupScripts":[]}}"""

    /**
     * The highlights path answers STARTED, the blog's own path answers ENDED and the updates path
     * answers true. The initial model's NOT_STARTED matches none of them.
     */
    private val server = TestNewsServer(
        mapOf(
            "/mobile/live/7/highlights" to blog("STARTED"), "/mobile/live/7/updates" to """{"updates":true}""",
            "/mobile/live/7" to blog("ENDED"),
        )
    )

    @After
    fun tearDown() {
        server.close()
        // System properties are JVM-wide, so this is cleared to keep a later test in the same fork
        // from reading this server's closed address.
        System.clearProperty("news.baseUrl")
    }

    @Test
    fun highlightsAndTheUpdateCheckComeFromTheBackend() {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        // The server's address is set before the module or any of its services is built.
        System.setProperty("news.baseUrl", server.baseUrl)
        val module = SelriTiaModule()
        val viewModel = SelriTiaViewModel(
            SelriTiaUseCase(module.provideSelriTiaRepository(Dispatchers.IO, module.provideSelriTiaNetworkService(ApiServiceFactory)))
        )
        viewModel.initialize(
            SelriTia(id = "7", type = "FOOTBALL", status = "NOT_STARTED", moments = emptyList(), partialResult = false,
                selfUrl = "live/7", loadMoreUrl = "live/7/more", highlightsUrl = "live/7/highlights", updatesUrl = "live/7",
                highlightsScripts = emptyList(), lineupScripts = emptyList())
        )
        assertEquals(SelriTiaType.FOOTBALL, viewModel.getSelriTiaType())

        viewModel.updateSelriTiaState(LoadingState.IMPORTANT_UPDATES)
        // Waits for STARTED, which only the highlights path serves, so the assertion that follows
        // rests on the highlights URL having been fetched.
        idleMainLooperUntil { viewModel.getState().value.isSelriTiaStarted() }
        assertTrue(viewModel.getState().value.isImportantUpdates())

        viewModel.checkForNewMessagesArrival()
        // The updates path's {"updates":true} is the only answer that can raise newMessageArrived
        // here.
        idleMainLooperUntil { viewModel.getState().value.newMessageArrived }
        assertTrue(viewModel.getState().value.newMessageArrived)

        // Back to all updates: the whole blog loads from its own address.
        viewModel.updateSelriTiaState(LoadingState.ALL_UPDATES)
        // ENDED is served only at /mobile/live/7, the blog's selfUrl, so this status shows the
        // whole blog was reloaded rather than its highlights.
        idleMainLooperUntil { viewModel.getState().value.selriTia?.status == "ENDED" }
        assertEquals("ENDED", viewModel.getState().value.selriTia?.status)
    }
}
