/*
 * Checks that the more-menu tab lists the sections the local news backend serves. The test
 * navigates to that destination and waits up to thirty seconds for one section name. It then
 * asserts a second name with no wait, so both must show once the first does.
 */
package com.pritefen.section.menu

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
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
class SectionsMenuFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theSuperMenuTabListsTheSectionsThatTheBackendServes() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                scenario.onActivity { it.navController.navigate(R.id.more_menu) }

                // runCatching treats an absent node as "not yet" rather than as a failure, so
                // waitUntil keeps polling until the time runs out.
                compose.waitUntil(30_000) { runCatching { compose.onNodeWithText("Economie").assertExists() }.isSuccess }
                compose.onNodeWithText("Binnenland").assertExists()
            }
        }
    }
}
