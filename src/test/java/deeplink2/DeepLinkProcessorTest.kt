/*
 * Builds DeepLinkProcessor over a real DeepLinkRepositoryImpl whose section and region lists come
 * from a TestNewsServer. The server is reached through the news.baseUrl system property, which is
 * set before the processor is created and cleared in tearDown. Each link is processed inside
 * runBlocking. The test checks the action and payload chosen for a section key, a region key and
 * an unknown key, and that both backend lists were requested.
 */
package deeplink2

import androidx.test.core.app.ApplicationProvider
import com.dallania.TestNewsServer
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The deep-link router as DeeplinkUseCase builds it: its section and region lists come from the
 * news backend through ApiServiceFactory.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeepLinkProcessorTest {

    private val server = TestNewsServer(
        mapOf(
            "/sections/" to """{"sections":[{"title":"Sport","key":"sport"}]}""",
            "/regions/" to """{"highlighted":[],"sections":[{"header":"Midden",
                "regions":[{"name":"Utrecht","url":"https://www.news.example/regio/utrecht","highlighted":false}]}]}""",
        )
    )

    private lateinit var processor: DeepLinkProcessor

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        System.setProperty("news.baseUrl", server.baseUrl)
        processor = DeepLinkProcessor(DeepLinkRepositoryImpl(), ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("news.baseUrl")
    }

    /**
     * Passes the full URL and its path; the third argument is null in every call here.
     */
    private fun process(path: String) = runBlocking {
        processor.process("https://www.news.example$path", path, null)
    }

    @Test
    fun sectionLinksOpenTheSectionsAndRegionsTheBackendKnows() {
        val section = process("/sections/sport")
        assertEquals("HANDLE_SECTION_DEEPLINK", section.action)
        assertEquals(mapOf("section_key" to "sport", "section_title" to "Sport"), section.payload.toMap())

        // "most-recent-utrecht" is not in the /sections/ list, so it must be matched through the
        // region list; it still opens as a section and keeps the whole key.
        val region = process("/sections/most-recent-utrecht")
        assertEquals("HANDLE_SECTION_DEEPLINK", region.action)
        assertEquals("most-recent-utrecht", region.payload["section_key"])

        // A key that neither list holds opens in the in-app browser.
        assertEquals("inapp_browser", process("/sections/unknown").action)
        // distinct() tolerates repeated fetches but requires both lists to have been requested,
        // sections first.
        assertEquals(listOf("/sections/", "/regions/"), server.requests.distinct())
    }
}
