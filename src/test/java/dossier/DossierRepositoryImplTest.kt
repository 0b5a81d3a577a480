/*
 * Reads one dossier through DossierRepositoryImpl.observeSection and takes the first bundle it
 * emits. The backend is a TestNewsServer, picked up through the news.baseUrl property set before
 * the repository is built. The served document has a single duo block and an empty navigations
 * list. The assertions check that the section name echoes the id, that one content item results
 * and that navigation is empty. tearDown closes the server and clears the property.
 */
package dossier

import androidx.test.core.app.ApplicationProvider
import com.dallania.TestNewsServer
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A dossier page's feed: the dossier's teasers from the news backend, as a section without pills. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DossierRepositoryImplTest {

    private val server = TestNewsServer(
        mapOf("/dossiers/d1/" to """{"mainContent":[{"type":"duo","articleList":[{"id":"1","title":"One"}]}],"navigations":[]}""")
    )

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("news.baseUrl")
    }

    @Test
    fun observeSectionReadsTheDossier() = runBlocking {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        System.setProperty("news.baseUrl", server.baseUrl)

        val bundle = DossierRepositoryImpl().observeSection("d1").first()

        assertEquals("d1", bundle.sectionName)
        assertEquals(1, bundle.sectionContent.size)
        assertEquals(emptyList<Any>(), bundle.sectionNavigation)
    }
}
