/*
 * Opens the search screen from the main activity against the local news backend, waits for its
 * popular queries, taps one and checks that the articles it finds show. Each wait polls for up to
 * 30 seconds.
 */
package com.pritefen.search

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.R
import java.io.File
import news.NewsServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class SearchFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theSearchScreenOfTheMainScreenShowsTheArticlesAPopularQueryFinds() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                scenario.onActivity { it.navController.navigate(R.id.searchFragment) }
                // storm is expected among the popular queries, so its node shows that the list has
                // loaded.
                compose.waitUntil(30_000) { compose.onAllNodes(hasText("storm")).fetchSemanticsNodes().isNotEmpty() }

                // Tapping the popular query fietsbrug runs it as a search.
                compose.onNodeWithText("fietsbrug").performClick()
                compose.waitUntil(30_000) {
                    // hasText matches the whole text by default, so this waits for this exact
                    // result title.
                    compose.onAllNodes(hasText("Fietsbrug over het kanaal trekt duizend fietsers op de eerste dag"))
                        .fetchSemanticsNodes().isNotEmpty()
                }
            }
        }
    }
}
