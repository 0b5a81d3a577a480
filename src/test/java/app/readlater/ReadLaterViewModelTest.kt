/*
 * Tests ReadLaterViewModel over a real repository, the app database and a TestNewsServer that
 * answers article requests. The server is created during field set-up and writes its address into
 * the news.baseUrl property. tearDown closes it, restores the property and empties the tables, so
 * each test starts with nothing saved. Each test first writes saved ids through the repository;
 * the view model then reads them and fetches each article from the server.
 */
package app.readlater

import androidx.test.core.app.ApplicationProvider
import app.di.AppModule
import app.di.ReadLaterModule
import com.dallania.TestNewsServer
import com.pritefen.MainApplication
import com.pritefen.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.api.ApiServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation
import testutil.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class ReadLaterViewModelTest {

    private val application: MainApplication = ApplicationProvider.getApplicationContext()
    /**
     * Read before the server field below overwrites news.baseUrl, since fields initialise top to
     * bottom. If this line moved below the server field, it would hold the test server's own
     * address, and tearDown would restore that instead.
     */
    private val baseUrl: String? = System.getProperty("news.baseUrl")
    // The news backend with the saved articles a1 and a2 (a3 it no longer has).
    private val server = TestNewsServer(
        mapOf(
            "/article/a1" to """{"articleDetail":{"title":"Eerste artikel","label":"Regio"}}""",
            "/article/a2" to """{"articleDetail":{"title":"Tweede artikel","paidContent":true}}""",
        )
    ).also { System.setProperty("news.baseUrl", it.baseUrl) }
    private val repository = ReadLaterModule.provideReadLaterRepository(
        ReadLaterModule.provideReadLaterDao(AppModule.provideAppDatabase(application)),
        Dispatchers.IO,
        ReadLaterModule.provideReadLaterNetworkService(ApiServiceFactory),
    )
    private val viewModel = ReadLaterViewModel(repository, AppModule.provideAuthenticationService(application))

    @After
    fun tearDown() = runBlocking(Dispatchers.IO) {
        server.close()
        if (baseUrl == null) System.clearProperty("news.baseUrl") else System.setProperty("news.baseUrl", baseUrl)
        // clearAllTables runs inside runBlocking(Dispatchers.IO), off the test's own thread.
        // Without it, saved articles would carry into the next test.
        AppDatabase.getDatabase(application).clearAllTables()
    }

    /** The article page's read-later button: the saved state it shows, and each tap flipping what is stored. */
    @Test
    fun theArticlePageTogglesAnArticleInAndOutOfTheList() {
        viewModel.toggleReadLaterState("a1")
        // The toggle completes later, so the state is read only after isChanged turns true.
        idleMainLooperUntil { viewModel.state.value.isChanged }
        assertTrue(viewModel.state.value.isStored)
        assertTrue(viewModel.state.value.isAdded)
        assertTrue(runBlocking { repository.isArticleSavedToReadLater("a1") })

        // Reopening the article shows it as saved, without the snackbar's "added" flag.
        viewModel.checkReadLaterState("a1")
        // Asserted before any waiting: isAdded is already false as soon as checkReadLaterState
        // returns, while isStored may arrive later.
        assertFalse(viewModel.state.value.isAdded)
        idleMainLooperUntil { viewModel.state.value.isStored }
        assertTrue(viewModel.state.value.isStored)

        viewModel.toggleReadLaterState("a1")
        // The second toggle removes a1 again, and isAdded stays false.
        idleMainLooperUntil { !viewModel.state.value.isStored }
        assertFalse(viewModel.state.value.isAdded)
        assertFalse(runBlocking { repository.isArticleSavedToReadLater("a1") })
    }

    /** My list: the saved articles from the backend, newest first, the read one dimmed, behind the login wall while read later asks for a login. */
    @Test
    fun myListLoadsTheSavedArticlesForALoggedOutUser() {
        runBlocking {
            repository.saveArticleForReadLater("a1")
            repository.saveArticleForReadLater("a2")
            repository.markArticleAsRead("a1")
        }
        viewModel.loadReadLaterArticles()
        idleMainLooperUntil { viewModel.state.value.readLaterArticles.isNotEmpty() }

        val state = viewModel.state.value
        // Newest first: a2 was saved last, so it leads. The contents follow the same order, with
        // titles taken from the server's JSON.
        assertEquals(listOf("a2", "a1"), state.readLaterArticles)
        assertEquals(listOf("a2", "a1"), viewModel.articleIds)
        assertEquals(listOf("Tweede artikel", "Eerste artikel"), state.readLaterContent.map { it.article.title })
        assertEquals(listOf("a2", "a1"), state.readLaterContent.map { it.article.id })
        // Only a1 was marked read, so only the second entry, a1, counts as seen.
        assertEquals(listOf(false, true), state.readLaterContent.map { it.isSeen() })
        assertEquals(true, state.readLaterContent[0].article.paidContent)
        assertTrue(state.launched)
        assertFalse(state.loading)
        assertFalse(state.isError)
        // No login happens in this test, yet the list still loads.
        assertFalse(state.isUserLoggedIn)
    }

    /** A saved article that the backend can't serve fails the load: my list shows its error screen. */
    @Test
    fun myListShowsAnErrorWhenASavedArticleCannotBeLoaded() {
        runBlocking {
            repository.saveArticleForReadLater("a1")
            repository.saveArticleForReadLater("a3")
        }
        viewModel.loadReadLaterArticles()
        // a1 is served but a3 is not, and one failing article fails the whole load. The screen
        // shows no content rather than a1 alone.
        idleMainLooperUntil { viewModel.state.value.isError }

        val state = viewModel.state.value
        assertFalse(state.loading)
        assertNotNull(state.error)
        assertTrue(state.readLaterContent.isEmpty())
    }
}
