/*
 * Starts a local news server that serves files from src/test/resources/start/news. It then
 * launches the main activity, navigates to the dossier screen with dossier id "d1", and waits up
 * to 30 seconds for one of that dossier's teaser titles. Both the server and the scenario are
 * closed by `use`, even on failure.
 */
package com.pritefen.dossier

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.core.os.bundleOf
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
class DossierFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aDossierShowsItsOwnTeasers() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                scenario.onActivity { it.navController.navigate(R.id.dossierFragment, bundleOf("dossierId" to "d1")) }

                // `runCatching` turns a missing node into false, so `waitUntil` keeps polling
                // instead of failing at once.
                compose.waitUntil(30_000) {
                    runCatching { compose.onNodeWithText("Alles over de nieuwe fietsbrug").assertExists() }.isSuccess
                }
            }
        }
    }
}
