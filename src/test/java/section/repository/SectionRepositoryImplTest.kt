/*
 * Serves one canned feed for the sport section from TestNewsServer, points the news.baseUrl
 * property at it, and builds SectionRepositoryImpl with the pill-clicks DAO from the app database.
 * It then reads the first emitted section bundle and the repository's article ids.
 */
package section.repository

import androidx.test.core.app.ApplicationProvider
import com.dallania.TestNewsServer
import com.google.firebase.FirebaseApp
import com.pritefen.db.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A section's feed from the news backend: its teasers, article ids, pills (trending first) and tracking events. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SectionRepositoryImplTest {

    /**
     * A single response is served, at /sections/sport/. Live is the only navigation marked as
     * trending.
     */
    private val server = TestNewsServer(
        mapOf(
            "/sections/sport/" to """{"mainContent":[{"type":"duo","articleList":[{"id":"1","title":"One"},{"id":"2","title":"Two"}]}],
                "navigations":[{"type":"section","title":"Football","uri":"football"},{"type":"section","title":"Live","uri":"live","trending":true}],
                "trackingEvents":[{"event":"view","extra":null}]}""",
        )
    )

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("news.baseUrl")
    }

    @Test
    fun observeSectionBuildsTheSectionBundle() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Firebase is initialised before the repository is built.
        FirebaseApp.initializeApp(context)
        // The base URL is set before the repository is built, and it is cleared in tearDown.
        System.setProperty("news.baseUrl", server.baseUrl)
        val repository = SectionRepositoryImpl(pillClicksDao = AppDatabase.getDatabase(context).savedItemDao())

        val bundle = repository.observeSection("sport").first()

        assertEquals("Sport", bundle.sectionName)
        // The one duo block becomes one content item, even though it holds two articles.
        assertEquals(1, bundle.sectionContent.size)
        // The article ids come from inside that block, in feed order.
        assertEquals(listOf("1", "2"), repository.getArticleIds())
        // Live is marked trending, so it comes before Football, even though the feed lists it
        // second.
        assertEquals(listOf("Live", "Football"), bundle.sectionNavigation.map { it.title })
        // The event's null extra does not appear in the resulting map.
        assertEquals(listOf(mapOf("event" to "view")), bundle.trackingEvents)
    }
}
