package app.readlater

import androidx.test.core.app.ApplicationProvider
import app.di.AppModule
import app.di.ReadLaterModule
import com.pritefen.MainApplication
import com.pritefen.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.api.ApiServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    private val repository = ReadLaterModule.provideReadLaterRepository(
        ReadLaterModule.provideReadLaterDao(AppModule.provideAppDatabase(application)),
        Dispatchers.IO,
        ReadLaterModule.provideReadLaterNetworkService(ApiServiceFactory),
    )
    private val viewModel = ReadLaterViewModel(repository, AppModule.provideAuthenticationService(application))

    @After
    fun tearDown() = runBlocking(Dispatchers.IO) {
        AppDatabase.getDatabase(application).clearAllTables()
    }

    /** The article page's read-later button: the saved state it shows, and each tap flipping what is stored. */
    @Test
    fun theArticlePageTogglesAnArticleInAndOutOfTheList() {
        viewModel.toggleReadLaterState("a1")
        idleMainLooperUntil { viewModel.state.value.isChanged }
        assertTrue(viewModel.state.value.isStored)
        assertTrue(viewModel.state.value.isAdded)
        assertTrue(runBlocking { repository.isArticleSavedToReadLater("a1") })

        // Reopening the article shows it as saved, without the snackbar's "added" flag.
        viewModel.checkReadLaterState("a1")
        assertFalse(viewModel.state.value.isAdded)
        idleMainLooperUntil { viewModel.state.value.isStored }
        assertTrue(viewModel.state.value.isStored)

        viewModel.toggleReadLaterState("a1")
        idleMainLooperUntil { !viewModel.state.value.isStored }
        assertFalse(viewModel.state.value.isAdded)
        assertFalse(runBlocking { repository.isArticleSavedToReadLater("a1") })
    }

    /** My list: the saved ids, newest first, behind the login wall while read later asks for a login. */
    @Test
    fun myListLoadsTheSavedArticlesForALoggedOutUser() {
        runBlocking {
            repository.saveArticleForReadLater("a1")
            repository.saveArticleForReadLater("a2")
        }
        viewModel.loadReadLaterArticles()
        idleMainLooperUntil { viewModel.state.value.readLaterArticles.isNotEmpty() }

        val state = viewModel.state.value
        assertEquals(listOf("a2", "a1"), state.readLaterArticles)
        assertEquals(listOf("a2", "a1"), viewModel.articleIds)
        assertTrue(state.launched)
        assertFalse(state.loading)
        assertFalse(state.isError)
        assertFalse(state.isUserLoggedIn)
    }
}
