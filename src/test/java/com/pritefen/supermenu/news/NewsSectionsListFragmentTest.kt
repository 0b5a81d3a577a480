/*
 * Opens the more menu against the local news backend and waits for a group's show-all entry. It
 * taps that entry, then checks that a section of the group appears and that navigation has moved
 * to the sections-list destination. Each wait allows up to thirty seconds because the content
 * arrives from the server.
 */
package com.pritefen.supermenu.news

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.R
import java.io.File
import news.NewsServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class NewsSectionsListFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aMenuGroupsShowAllButtonListsAllItsSections() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                scenario.onActivity { it.navController.navigate(R.id.more_menu) }
                // The click below needs the node to exist, so the wait comes first; runCatching
                // turns an absent node into false so polling goes on.
                compose.waitUntil(30_000) { runCatching { compose.onNodeWithText("Alle regio's").assertExists() }.isSuccess }

                compose.onNodeWithText("Alle regio's").performClick()

                compose.waitUntil(30_000) { runCatching { compose.onNodeWithText("Utrecht").assertExists() }.isSuccess }
                // onActivity runs the check on the main thread, where the nav controller's current
                // destination is read.
                scenario.onActivity { assertEquals(R.id.newsSectionsListFragment, it.navController.currentDestination?.id) }
            }
        }
    }
}
