/*
 * Drives the profile menu activity against a local server whose profile-menu reply is set per
 * test, and checks where a tapped item leads. Each test points the app at the server through the
 * news.baseUrl property before launching the activity. It clears the property in a finally block,
 * so later tests never see a closed server's address. After a tap the test reads the current
 * destination from the nav controller of the profile menu container. The web view test relies on
 * the shadow at the end of the file to turn androidx.webkit's darkening call into a no-op.
 */
package com.pritefen.profilemenu

import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.webkit.WebSettingsCompat
import com.dallania.TestNewsServer
import com.pritefen.MainApplication
import com.pritefen.R
import com.pritefen.mijnomgeving.MijnOmgevingFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import start.ProvidersFirstInstrumentation
import testutil.idleMainLooperUntil

/** The profile menu as its activity opens it: the sections that the backend sends, each item leading to its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class, WebViewApkSettings::class])
class ProfileMenuActivityTest {
    /**
     * Empty because ActivityScenario launches the activity; the rule only finds and waits on its
     * compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theProfileMenuShowsTheBackendsSectionsAndOpensAnItemsScreen() {
        // Two sections, one item each; an item's destination names the screen a tap opens, here
        // myAccount and appInfo.
        val menu = """{"sections": [
            {"title": "Account", "items": [{"title": "Mijn account", "subtitle": "Log in", "destination": "myAccount",
                "trackingInfo": {"type": "menu", "text": "account"}}]},
            {"title": "Over de app", "items": [{"title": "App-informatie", "destination": "appInfo",
                "trackingInfo": {"type": "menu", "text": "appinfo"}}]}]}"""
        TestNewsServer(mapOf("/profile-menu" to menu)).use { server ->
            System.setProperty("news.baseUrl", server.baseUrl)
            try {
                ActivityScenario.launch(ProfileMenuActivity::class.java).use { scenario ->
                    compose.waitUntil(10_000) { compose.onAllNodesWithText("App-informatie").fetchSemanticsNodes().isNotEmpty() }
                    // App-informatie is the last item of the last section, so once it shows, the
                    // titles and subtitles above are checked without further waiting.
                    compose.onNodeWithText("Account").assertExists()
                    compose.onNodeWithText("Log in").assertExists()

                    compose.onNodeWithText("App-informatie").performClick()
                    // waitForIdle lets the click's navigation settle before the destination is
                    // read.
                    compose.waitForIdle()

                    scenario.onActivity { activity ->
                        val destination = Navigation.findNavController(activity, R.id.profileMenuContent).currentDestination
                        // With no current destination the id is null and the comparison fails
                        // rather than throwing.
                        assertEquals(R.id.appInfoFragment, destination?.id)
                    }
                }
            } finally {
                System.clearProperty("news.baseUrl")
            }
        }
    }

    @Test
    fun theColophonItemOpensTheColophon() {
        // A single item whose destination is colophon.
        val menu = """{"sections": [{"title": "Over de app", "items": [{"title": "Over ons", "destination": "colophon",
            "trackingInfo": {"type": "menu", "text": "colofon"}}]}]}"""
        TestNewsServer(mapOf("/profile-menu" to menu)).use { server ->
            System.setProperty("news.baseUrl", server.baseUrl)
            try {
                ActivityScenario.launch(ProfileMenuActivity::class.java).use { scenario ->
                    compose.waitUntil(10_000) { compose.onAllNodesWithText("Over ons").fetchSemanticsNodes().isNotEmpty() }
                    compose.onNodeWithText("Over ons").performClick()
                    compose.waitForIdle()

                    scenario.onActivity { activity ->
                        val destination = Navigation.findNavController(activity, R.id.profileMenuContent).currentDestination
                        assertEquals(R.id.colophonFragment, destination?.id)
                    }
                    // The item's text is gone and the colophon title shows, so the colophon
                    // replaced the menu on screen.
                    compose.onNodeWithText("Over ons").assertDoesNotExist()
                    compose.onNodeWithText("Colofon").assertExists()
                }
            } finally {
                System.clearProperty("news.baseUrl")
            }
        }
    }

    @Test
    fun anAccountPageOpensInItsOwnWebViewWhichThePageCanClose() {
        // Robolectric's web view loads no page, so the account page's address is never called.
        val url = "https://www.news.example/mijnomgeving"
        // A url destination carries the address to open in its url field.
        val menu = """{"sections": [{"title": "Account", "items": [{"title": "Mijn gegevens", "destination": "url",
            "url": "$url", "trackingInfo": {"type": "menu", "text": "gegevens"}}]}]}"""
        TestNewsServer(mapOf("/profile-menu" to menu)).use { server ->
            System.setProperty("news.baseUrl", server.baseUrl)
            try {
                ActivityScenario.launch(ProfileMenuActivity::class.java).use { scenario ->
                    compose.waitUntil(10_000) { compose.onAllNodesWithText("Mijn gegevens").fetchSemanticsNodes().isNotEmpty() }
                    compose.onNodeWithText("Mijn gegevens").performClick()
                    compose.waitForIdle()

                    scenario.onActivity { activity ->
                        val navController = Navigation.findNavController(activity, R.id.profileMenuContent)
                        // A url item opens the web view destination.
                        assertEquals(R.id.mijnomgeving_webView, navController.currentDestination?.id)
                        val host = activity.supportFragmentManager.findFragmentById(R.id.profileMenuContent) as NavHostFragment
                        // The web view belongs to the nav host's primary fragment; the cast throws
                        // unless that fragment is a MijnOmgevingFragment.
                        val webView = (host.childFragmentManager.primaryNavigationFragment as MijnOmgevingFragment)
                            .requireView().findViewById<WebView>(R.id.webview)
                        // Loading is posted to the main looper, so the looper runs until the
                        // shadow has recorded an address.
                        idleMainLooperUntil { shadowOf(webView).lastLoadedUrl != null }
                        // The loaded address is the item's url with darkmode=off added as its only
                        // query parameter.
                        assertEquals("$url?darkmode=off", shadowOf(webView).lastLoadedUrl)

                        // The page reaches the app through the JavaScript interface registered
                        // under this name; calling postMessage here does what the page's script
                        // would do.
                        val page = shadowOf(webView).getJavascriptInterface("MijnOmgevingMessageReceiver") as MijnOmgevingFragment.JsMessageReceiver
                        // A close-window action must take the reader from the web view back to the
                        // menu.
                        page.postMessage("""{"mijn-omgeving-action": "close-window"}""")
                        // The pop is posted, so the looper runs until the menu is current again;
                        // the assertion below fails if it never is.
                        idleMainLooperUntil { navController.currentDestination?.id == R.id.profileMenuFragment }
                        assertEquals(R.id.profileMenuFragment, navController.currentDestination?.id)
                    }
                }
            } finally {
                System.clearProperty("news.baseUrl")
            }
        }
    }
}

/**
 * The device's WebView package, which the JVM lacks: on SDK 33 and up androidx.webkit reports algorithmic
 * darkening as supported, and then hands the setting to that package; here the web settings take it and
 * nothing else changes.
 */
@Implements(WebSettingsCompat::class)
class WebViewApkSettings {
    /**
     * Robolectric calls this static method in place of the WebSettingsCompat one, and it drops the
     * setting.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun setAlgorithmicDarkeningAllowed(settings: WebSettings, allow: Boolean) = Unit
    }
}
