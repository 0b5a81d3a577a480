package com.pritefen.profilemenu

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.Navigation
import androidx.test.core.app.ActivityScenario
import com.dallania.TestNewsServer
import com.pritefen.MainApplication
import com.pritefen.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

/** The profile menu as its activity opens it: the sections that the backend sends, each item leading to its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class ProfileMenuActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theProfileMenuShowsTheBackendsSectionsAndOpensAnItemsScreen() {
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
                    compose.onNodeWithText("Account").assertExists()
                    compose.onNodeWithText("Log in").assertExists()

                    compose.onNodeWithText("App-informatie").performClick()
                    compose.waitForIdle()

                    scenario.onActivity { activity ->
                        val destination = Navigation.findNavController(activity, R.id.profileMenuContent).currentDestination
                        assertEquals(R.id.appInfoFragment, destination?.id)
                    }
                }
            } finally {
                System.clearProperty("news.baseUrl")
            }
        }
    }
}
