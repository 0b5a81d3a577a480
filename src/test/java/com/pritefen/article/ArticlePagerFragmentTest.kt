/*
 * Launches MainActivity against the local news fixtures and drives the Compose UI. It waits for a
 * home feed teaser, clicks it, and waits for the article body. It then checks the intro, scrolls
 * to a live blog moment, checks its paragraph, and checks that the nav destination is the article
 * pager.
 */
package com.pritefen.article

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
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
class ArticlePagerFragmentTest {

    /**
     * An empty rule has no activity of its own. It attaches to the one that ActivityScenario
     * launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aTeaserOfTheHomeFeedOpensItsArticleWithItsBodyAndLiveBlogInThePager() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                compose.waitUntil(30_000) {
                    runCatching { compose.onNodeWithText("Nieuwe fietsbrug over het kanaal is open").assertExists() }.isSuccess
                }
                compose.onNodeWithText("Nieuwe fietsbrug over het kanaal is open").performClick()

                compose.waitUntil(30_000) {
                    // The body paragraph appearing shows the article has loaded, so the later
                    // checks need no wait.
                    runCatching {
                        compose.onNodeWithText("De brug verbindt de twee oevers en spaart een omweg van drie kilometer uit.").assertExists()
                    }.isSuccess
                }
                compose.onNodeWithText("Fietsers en wandelaars steken vanaf vandaag het kanaal over.").assertExists()
                // The live blog's moment, with its own paragraph, below the body.
                compose.onNode(hasScrollAction()).performScrollToNode(hasText("De eerste fietsers rijden over de brug"))
                compose.onNodeWithText("Een rij fietsers wachtte al sinds zeven uur bij de slagboom.").assertExists()
                // onActivity runs on the main thread, where the nav controller may be read.
                scenario.onActivity { assertEquals(R.id.articlePagerFragment, it.navController.currentDestination?.id) }
            }
        }
    }
}
