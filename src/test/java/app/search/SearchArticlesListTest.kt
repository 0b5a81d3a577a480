/*
 * Renders SearchArticlesList with the state from SearchViewModel. Its callbacks search again,
 * record tapped articles and record tapped regions. The TestNewsServer answers the search and
 * popular-query paths, and setUp puts its address into news.baseUrl before the test builds
 * SearchRepositoryImpl. The test follows the chain from popular query to search request to
 * results, then taps a region and an article.
 */
package app.search

import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.navigation.ArticleTapEvent
import com.dallania.TestNewsServer
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search screen's list, wired to its view model as SearchFragment wires it. */
@RunWith(RobolectricTestRunner::class)
class SearchArticlesListTest {
    @get:Rule
    val compose = createComposeRule()

    private val server = TestNewsServer(
        mapOf(
            "/search" to """{"results":[{"uniqueId":"u1","id":"a1","title":"Flood in the delta","publicationDate":null}],
                "regions":[{"name":"Delta","url":"https://www.news.example/delta"}],"trackingInfo":{"search_term":"flood"}}""",
            "/search/popular" to """{"popularQueries":["flood","traffic"]}""",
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
    fun aPopularQuerySearchesAndATappedResultOpensItsArticle() {
        // The only dependency is a fresh SearchRepositoryImpl, created after setUp has set
        // news.baseUrl.
        val viewModel = SearchViewModel(SearchRepositoryImpl())
        val taps = mutableListOf<ArticleTapEvent>()
        val regions = mutableListOf<String>()
        compose.setContent {
            SearchArticlesList(
                viewModel.getStateFlow().collectAsState().value,
                { viewModel.search(it.orEmpty(), isPopularQuery = false) },
                { taps.add(it) },
                { query, popular -> viewModel.search(query, popular) },
                { regions.add(it) }
            )
        }
        // Fills in the popular queries; seeing "traffic" shows the list has arrived.
        viewModel.requestPopularQueries()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("traffic")).fetchSemanticsNodes().isNotEmpty() }

        // Tapping a popular query searches for it; the request it sends is checked below as
        // /search?query=flood.
        compose.onNodeWithText("flood").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Flood in the delta")).fetchSemanticsNodes().isNotEmpty() }
        // A region tap hands over the region's name, Delta, not its url.
        compose.onNodeWithText("Delta").performClick()
        compose.onNodeWithText("Flood in the delta").performClick()

        assertEquals(listOf("Delta"), regions)
        // The article tap carries the result's id, a1, not its uniqueId, u1.
        assertEquals(listOf("a1"), taps.map { it.articleId })
        assertEquals(true, server.requests.contains("/search?query=flood"))
    }
}
