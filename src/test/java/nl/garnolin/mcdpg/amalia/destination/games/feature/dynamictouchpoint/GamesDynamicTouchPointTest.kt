/*
 * Composes the touch point against `GamesDestinationTestBackend`, which answers only
 * `/games/touchpoints` and gives 404 for any other path. The test waits for the asynchronously
 * loaded bundle to appear and clicks a game. It then checks the route passed to `onNavigate`.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.dynamictouchpoint

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import nl.garnolin.mcdpg.amalia.destination.games.GamesDestinationTestBackend
import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The games teaser in the news feed: the touch point that the backend (on loopback) gives for a
 * position shows its games, and a game tapped there asks the host to open its details page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GamesDynamicTouchPointTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * The touch point's position `home-1` matches the `position` the composable asks for below.
     */
    private val backend = GamesDestinationTestBackend { path ->
        when (path) {
            "/games/touchpoints" ->
                200 to """{"touchPoints":[{"position":"home-1","type":"bundle","bundle":{"title":"Speel mee","items":[${game("woord", "Woordzoeker")}],"tracking":{"slug":"dtp"}}}]}"""
            else -> 404 to "not found"
        }
    }

    @Before
    fun start() = backend.start()

    @After
    fun stop() = backend.stop()

    @Test
    fun touchPointShowsItsBundleAndATappedGameOpensItsDetails() {
        val routes = mutableListOf<MCDPGGamesDestinationRoute>()
        compose.setContent {
            MCDPGGamesDynamicTouchPoint(position = "home-1", onNavigate = { routes += it })
        }
        // The content loads asynchronously, so the test polls, for up to 60 seconds, until the
        // game title appears.
        compose.waitUntil(timeoutMillis = 60_000) {
            compose.onAllNodesWithText("Woordzoeker").fetchSemanticsNodes().isNotEmpty()
        }
        // The bundle title is shown together with the games.
        compose.onAllNodesWithText("Speel mee").onFirst().assertExists()

        compose.onAllNodesWithText("Woordzoeker").onFirst().performClick()

        // `runOnIdle` waits until the click has been handled before the routes are checked.
        compose.runOnIdle {
            assertEquals(
                listOf(MCDPGGamesDestinationRoute.Details.Standalone(id = MCDPGGamesDestinationRoute.Details.Id("woord"))),
                routes,
            )
        }
    }
}
