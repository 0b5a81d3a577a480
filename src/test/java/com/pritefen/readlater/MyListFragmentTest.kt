/*
 * Checks the read later list: an article saved before launch shows under the articles tab, and the
 * podcast navigator's my-list call switches the list to its podcasts tab. The test stores a config
 * that turns off the login requirement and saves article m1 through a repository built from the
 * app's own providers. It then launches the main activity and waits, in turn, for the config to
 * load, the article title to render and the tab selection to change. The backend serves only the
 * saved article's details.
 */
package com.pritefen.readlater

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppModule
import app.di.ReadLaterModule
import com.dallania.TestNewsServer
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.R
import com.pritefen.dynamicconfig.DynamicConfigUtils
import config.ConfigFileStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.api.ApiServiceFactory
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import podcast.PodcastNavigator
import start.ProvidersFirstInstrumentation

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class MyListFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    // The news backend with the saved article.
    private val server = TestNewsServer(
        mapOf("/article/m1" to """{"articleDetail":{"title":"Het nieuwe stadhuis opent zijn deuren","label":"Utrecht","type":"ARTICLE"}}""")
    )

    @Test
    fun myListShowsASavedArticleAndThePodcastNavigatorOpensItsPodcastsTab() {
        val application: MainApplication = ApplicationProvider.getApplicationContext()
        // Set before launch, so the app's network layer targets the local server.
        System.setProperty("news.baseUrl", server.baseUrl)
        server.use {
            // The app's config as last stored (read later without a login): the config service can't be reached.
            ConfigFileStore(application).writeConfig("""{"FEATURE_READ_LATER_WITH_LOGIN":"disabled"}""")
            // runBlocking waits for the save to finish, so the list can find m1 on its first load.
            runBlocking {
                ReadLaterModule.provideReadLaterRepository(
                    ReadLaterModule.provideReadLaterDao(AppModule.provideAppDatabase(application)),
                    Dispatchers.IO,
                    ReadLaterModule.provideReadLaterNetworkService(ApiServiceFactory),
                ).saveArticleForReadLater("m1")
            }
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                compose.waitUntil(30_000) {
                    // The fallback enabled comes back while the key is absent, so this wait ends
                    // only once the stored config has been read.
                    DynamicConfigUtils.getString(arrayOf("FEATURE_READ_LATER_WITH_LOGIN"), "enabled") == "disabled"
                }
                // The list opens only after the config is in, so it sees read later without a
                // login.
                scenario.onActivity { it.navController.navigate(R.id.readLaterFragment) }
                compose.waitUntil(30_000) {
                    // assertExists throws while the title is missing; runCatching turns that into
                    // false, so the wait keeps polling.
                    runCatching { compose.onNodeWithText("Het nieuwe stadhuis opent zijn deuren").assertExists() }.isSuccess
                }
                // The articles tab is the selected one when the list opens.
                compose.onNodeWithText("ARTIKELEN").assertIsSelected()

                // The podcast destination's "my list" opens my list on its podcasts tab.
                scenario.onActivity { PodcastNavigator.getInstance().openMyList() }
                compose.waitUntil(30_000) {
                    // Polls the same way until the podcasts tab is selected.
                    runCatching { compose.onNodeWithText("PODCASTS").assertIsSelected() }.isSuccess
                }
            }
        }
    }
}
