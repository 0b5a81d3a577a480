/*
 * Calls SearchRepositoryImpl directly against a TestNewsServer that answers the search and
 * popular-query paths. setUp points news.baseUrl at the server before each test builds the
 * repository, and tearDown closes the server and clears the property. One test checks how the
 * backend JSON maps into the result bundle. The other closes the server partway through to make a
 * search fail.
 */
package app.search

import androidx.test.core.app.ApplicationProvider
import app.text.DateFormatter
import com.dallania.TestNewsServer
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Search, as SearchFragment builds it (SearchRepositoryImpl()), against the news backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchRepositoryImplTest {

    // The search service reads with Gson, which leaves Kotlin defaults unset, so each result names its uniqueId.
    private val server = TestNewsServer(
        mapOf(
            "/search" to """{"results":[{"uniqueId":"u1","id":"a1","title":"Flood","publicationDate":"2024-03-01T10:00:00+0100"},
                {"uniqueId":"u2","id":"a2","title":"Fire","publicationDate":null}],
                "regions":[{"name":"Delta","url":"https://www.news.example/delta"}],
                "trackingInfo":{"search_term":"flood","empty":null}}""",
            "/search/popular" to """{"popularQueries":["weather","traffic"]}""",
        )
    )

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        System.setProperty("news.baseUrl", server.baseUrl)
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("news.baseUrl")
    }

    @Test
    fun searchGivesTheArticlesRegionsAndTrackingOfTheBackend() = runBlocking {
        val repository: SearchRepository = SearchRepositoryImpl()

        val bundle = repository.search("flood").getOrThrow()

        assertEquals(listOf("a1", "a2"), bundle.searchContents.map { it.id })
        // The timestamp is compared with DateFormatter's own output, so the test does not fix a
        // display format. A null date stays null.
        assertEquals(DateFormatter().formatIsoTimestamp("2024-03-01T10:00:00+0100"), bundle.searchContents[0].publicationDate)
        assertNull(bundle.searchContents[1].publicationDate)
        assertEquals(listOf("Delta"), bundle.regions.map { it.name })
        // The null "empty" entry is dropped, leaving only search_term.
        assertEquals(mapOf("search_term" to "flood"), bundle.trackingInfo)
        // The suggestions are the ids of the last successful search's results.
        assertEquals(listOf("a1", "a2"), repository.getSuggestions())
        // The server returns the same popular list whatever is passed as the argument.
        assertEquals(listOf("weather", "traffic"), repository.popularQueries("ad").getOrThrow().popularQueries)
        assertTrue(server.requests.contains("/search?query=flood"))
    }

    @Test
    fun aFailedSearchFailsAndKeepsTheEarlierSuggestions() = runBlocking {
        val repository = SearchRepositoryImpl()
        repository.search("flood").getOrThrow()

        server.close()

        assertTrue(repository.search("fire").isFailure)
        // The failed search leaves the suggestions from the earlier search in place.
        assertEquals(listOf("a1", "a2"), repository.getSuggestions())
    }
}
