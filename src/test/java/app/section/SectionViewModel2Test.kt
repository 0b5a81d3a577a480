/*
 * Builds SectionViewModel2 the way SectionViewModelFactory creates it, over SectionRepositoryImpl,
 * SectionDataUseCase and the saved-item DAO. A TestNewsServer answers the sport section.
 * newViewModel sets up Firebase and news.baseUrl before it creates the repository, and tearDown
 * closes the server and clears that property. Each test loads one section and waits until the
 * state shows content or an error.
 */
package app.section

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dallania.TestNewsServer
import com.dallania.module.network.model.CompactTeaser
import com.dallania.module.network.model.Divider
import com.google.firebase.FirebaseApp
import com.pritefen.db.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import section.repository.SectionRepositoryImpl
import testutil.idleMainLooperUntil
import ui.error.ErrorType

/** The section feed's state, as the section screens get it from SectionViewModelFactory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SectionViewModel2Test {

    /**
     * A compact teaser JSON with %s slots for the article id and title.
     */
    private val compact = """{"type":"compact","article":{"id":"%s","title":"%s"}}"""
    private val server = TestNewsServer(
        mapOf(
            "/sections/sport/" to """{"mainContent":[${compact.format("1", "One")},${compact.format("2", "Two")},${compact.format("3", "Three")}],
                "navigations":[],"trackingEvents":[{"event":"view","value":{"page":"sport"}}]}""",
        )
    )

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("news.baseUrl")
    }

    private fun newViewModel(): SectionViewModel2 {
        val context = ApplicationProvider.getApplicationContext<Context>()
        FirebaseApp.initializeApp(context)
        System.setProperty("news.baseUrl", server.baseUrl)
        val dao = AppDatabase.getDatabase(context).savedItemDao()
        val repository = SectionRepositoryImpl(pillClicksDao = dao)
        return SectionViewModelFactory(repository, SectionDataUseCase(repository, context), null, dao, false)
            .create(SectionViewModel2::class.java)
    }

    @Test
    fun loadedSectionSeparatesCompactTeasersWithDividers() {
        val viewModel = newViewModel()

        viewModel.loadSectionFeed("sport")
        idleMainLooperUntil { viewModel.state.value.sectionContent.isNotEmpty() }

        val state = viewModel.state.value
        assertFalse(state.isLoading)
        // The JSON gives no title, yet the state shows "Sport" for the section key "sport".
        assertEquals("Sport", state.title)
        val content = state.sectionContent
        // Three compact teasers become five entries, with a Divider between each pair and none at
        // either end.
        assertEquals(listOf("1", null, "2", null, "3"), content.map { (it as? CompactTeaser)?.resolvedArticle?.id })
        // Divider ids count up from "0" in order.
        assertEquals(listOf("0", "1"), content.filterIsInstance<Divider>().map { it.id })
        assertFalse(content.filterIsInstance<Divider>().any { it.isUpToDateIndicator })
        // The view event's value comes through with advertisement_refresh set to true added.
        assertEquals(listOf(mapOf("page" to "sport", "advertisement_refresh" to true)), state.analyticsData)
    }

    @Test
    fun failedLoadShowsTheError() {
        val viewModel = newViewModel()

        // The server has no route for this section, so the load fails and ends as a GenericError
        // with loading turned off.
        viewModel.loadSectionFeed("unknown")
        idleMainLooperUntil { viewModel.state.value.isError }

        val state = viewModel.state.value
        assertTrue(state.isError)
        assertFalse(state.isLoading)
        assertTrue(state.error is ErrorType.GenericError)
    }
}
