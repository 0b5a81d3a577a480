/*
 * Checks that launching the main activity against a local news backend, served from the fixture
 * folder, shows the home section's teasers in Compose. The server starts before the activity so
 * that the first requests reach it. The test waits up to thirty seconds for one teaser and then
 * checks a second one with no wait, so both must be on screen once the first appears.
 */
package com.pritefen.section

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import com.pritefen.MainActivity
import com.pritefen.MainApplication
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
class HomeSectionFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theHomeTabShowsTheTeasersOfTheHomeSection() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            ActivityScenario.launch(MainActivity::class.java).use {
                // waitUntil polls the lambda. runCatching turns a missing node's assertion error
                // into false, so polling goes on instead of the test failing at the first check.
                compose.waitUntil(30_000) {
                    runCatching { compose.onNodeWithText("Nieuwe fietsbrug over het kanaal is open").assertExists() }.isSuccess
                }
                compose.onNodeWithText("Storm verwacht aan de kust dit weekend").assertExists()
            }
        }
    }
}
