/*
 * Runs the read-later repository against the app's own database. The DAO and the repository both
 * come from ReadLaterModule's provider functions. The test keeps a handle on the DAO so it can
 * check the read flag, because the repository calls used here return only ids.
 */
package app.readlater

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di.ReadLaterModule
import com.pritefen.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.api.ApiServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadLaterRepositoryTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun savedArticlesListNewestFirstAndKeepTheirReadStateWhenSavedAgain() = runBlocking {
        val dao = ReadLaterModule.provideReadLaterDao(AppDatabase.getDatabase(context))
        val repository = ReadLaterModule.provideReadLaterRepository(
            dao, Dispatchers.IO, ReadLaterModule.provideReadLaterNetworkService(ApiServiceFactory)
        )

        repository.saveArticleForReadLater("a1")
        repository.saveArticleForReadLater("a2")
        repository.markArticleAsRead("a1")
        // Re-saving a1 after marking it read: a1 keeps its read flag and stays behind a2. Saving
        // again neither resets the flag nor moves a1 to the front.
        repository.saveArticleForReadLater("a1")

        assertEquals(listOf("a2", "a1"), repository.getReadLaterArticles().getOrThrow())
        assertEquals(listOf("a2", "a1"), repository.getSavedArticleIds())
        assertTrue(dao.getByArticleId("a1")!!.hasBeenRead)

        // Removal is checked two ways: through isArticleSavedToReadLater and through the remaining
        // id list.
        repository.removeArticleFromReadLater("a2")
        assertFalse(repository.isArticleSavedToReadLater("a2"))
        assertEquals(listOf("a1"), repository.getSavedArticleIds())
        // The database outlives the test.
        repository.removeArticleFromReadLater("a1")
    }
}
