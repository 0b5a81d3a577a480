/*
 * Two end-to-end tests of the section screen, each run against a local news backend built from the
 * fixture folder. The first opens the main activity from a web link to a section and checks the
 * navigation destination and the title view. The second navigates to a section with arguments and
 * checks the weather block text and the ad count held by the page's ad view model. Both wait for
 * Compose text before they inspect fragments, so the feed has already loaded when the fragments
 * are read.
 */
package com.pritefen.section

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import ads.AdViewModel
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
class SectionFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aSectionLinkShowsThatSectionsFeedUnderItsTitle() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            val link = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
                .setData(Uri.parse("https://www.newsapp.example/algemeen"))
            ActivityScenario.launch<MainActivity>(link).use { scenario ->
                compose.waitUntil(30_000) {
                    runCatching { compose.onNodeWithText("Kabinet presenteert plan voor betaalbare huizen").assertExists() }.isSuccess
                }
                scenario.onActivity {
                    assertEquals(R.id.sectionFragment, it.navController.currentDestination?.id)
                    // The activity's primary navigation fragment is the nav host, and that host's
                    // own primary child is the page on screen. The double-bang calls depend on the
                    // wait above having run first.
                    val page = it.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
                    assertEquals("Algemeen", page.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
                }
            }
        }
    }

    @Test
    fun aSectionFeedShowsItsWeatherAndAdBlocks() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                scenario.onActivity {
                    // The "key" and "title" arguments pick the weather section and give it the
                    // title "Weer".
                    it.navController.navigate(R.id.action_menu_fragment_to_sectionFragment, bundleOf("key" to "weather", "title" to "Weer"))
                }

                compose.waitUntil(30_000) {
                    runCatching { compose.onNodeWithText("Max 13° / Min 7°").assertExists() }.isSuccess
                }
                scenario.onActivity {
                    val page = it.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
                    // ViewModelProvider on the page returns the AdViewModel stored with that page,
                    // so the count reflects that page's feed. The fixture is expected to yield
                    // exactly one ad.
                    assertEquals(1, ViewModelProvider(page)[AdViewModel::class.java].adState.value.ads.size)
                }
            }
        }
    }
}
