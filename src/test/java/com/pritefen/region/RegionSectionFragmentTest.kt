/*
 * Opens the main activity's region tab against the local news backend and checks what it shows
 * with and without a stored region. One test stores Utrecht through the app's own region
 * repository before launch, then waits for two headlines of its feed. The other stores nothing and
 * waits for the tab to move on to the region picker.
 */
package com.pritefen.region

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppModule
import app.di.RegionModule
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.R
import com.pritefen.db.AppDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import news.NewsServer
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class RegionSectionFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    // The database outlives a test in this JVM: the next one starts without a chosen region.
    @After
    fun tearDown() = runBlocking(Dispatchers.IO) {
        AppDatabase.getDatabase(ApplicationProvider.getApplicationContext()).clearAllTables()
    }

    @Test
    fun theRegionTabShowsTheFeedOfTheChosenRegion() {
        val application: MainApplication = ApplicationProvider.getApplicationContext()
        NewsServer(File("src/test/resources/start/news")).start().use {
            // The reader chose Utrecht earlier.
            runBlocking {
                // Stored before launch and awaited with runBlocking, so the tab can read Utrecht
                // on its first load.
                RegionModule.provideRegionRepository(Dispatchers.IO, RegionModule.provideRegionDao(AppModule.provideAppDatabase(application)))
                    .storeSelectedRegion(Region("Utrecht", "utrecht"))
            }
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                scenario.onActivity { it.navController.navigate(R.id.regioFragment) }

                compose.waitUntil(30_000) {
                    // assertExists throws while the headline is missing; runCatching turns that
                    // into false, so the wait keeps polling.
                    runCatching { compose.onNodeWithText("Domtoren weer helemaal in de steigers").assertExists() }.isSuccess
                }
                // Once one headline shows, the second must already be there, with no further wait.
                compose.onNodeWithText("Nieuwe tram naar de Uithof rijdt vaker").assertExists()
            }
        }
    }

    @Test
    fun withoutAChosenRegionTheRegionTabOpensTheRegionPicker() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                scenario.onActivity { it.navController.navigate(R.id.regioFragment) }

                compose.waitUntil(30_000) {
                    var destination: Int? = null
                    // onActivity runs its block before it returns, so destination is set by the
                    // time of the comparison below.
                    scenario.onActivity { destination = it.navController.currentDestination?.id }
                    // With no stored region, the wait ends only once the tab has handed over to
                    // the region picker.
                    destination == R.id.regionPickerFragment
                }
            }
        }
    }
}
