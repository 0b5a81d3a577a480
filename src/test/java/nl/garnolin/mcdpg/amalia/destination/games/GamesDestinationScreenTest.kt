/*
 * Uses the loopback games backend with canned JSON for the home endpoints and for one game's
 * details, and shows the destination's home in Compose. The test waits for a featured game's title
 * and checks that the toolbar logo has a measured height. It then taps the game, waits for its
 * introduction and confirms that the details path was requested. The backend is started before
 * each test with push subscriptions that all succeed, and stopped after it.
 */
package nl.garnolin.mcdpg.amalia.destination.games

import android.app.Application
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.flow.emptyFlow
import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationRoute
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The games destination as the app opens it: its home lists the games that the backend (on
 * loopback) features, and a game tapped there opens its details page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GamesDestinationScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Maps each requested path to a status and a body, and any other path gets 404. game and image
     * are helpers of the backend, usable here because answer runs with the backend as its
     * receiver.
     */
    private val backend = GamesDestinationTestBackend { path ->
        when (path) {
            "/games/destination/featured" ->
                200 to """{"featured":[{"title":"Puzzels","items":[${game("woord", "Woordzoeker")}],"tracking":{"slug":"puzzels"}}]}"""
            "/games/destination/playlists" ->
                200 to """{"playlists":[{"title":"Top","items":[${game("sudoku", "Sudoku")}],"tracking":{"slug":"top"}}]}"""
            "/games/destination/bundles" -> 200 to """{"bundles":[]}"""
            "/games/destination/recently-played" -> 200 to """{"options":[]}"""
            "/games/news" -> 200 to """{"newsItems":[]}"""
            "/games/games/woord" ->
                200 to """{"id":"woord","title":"Woordzoeker","introduction":"Zoek de woorden","selectedVariantIndex":0,"variants":[""" +
                    """{"variantId":"easy","name":"Makkelijk","publications":[""" +
                    """{"publicationId":"p1","name":"Vandaag","icon":${image("p1")},"largeIcon":${image("p1l")}}]}]}"""
            else -> 404 to "not found"
        }
    }

    @Before
    fun start() = backend.start(ignoringPushSubscriptions())

    @After
    fun stop() = backend.stop()

    @Test
    fun homeListsTheFeaturedGamesAndATappedGameOpensItsDetails() {
        compose.setContent {
            MCDPGGamesDestination(route = MCDPGGamesDestinationRoute.Home, reselect = emptyFlow(), onFinish = {})
        }
        // The content arrives over real HTTP, so the test polls the semantics tree for up to a
        // minute instead of idling once.
        compose.waitUntil(timeoutMillis = 60_000) {
            compose.onAllNodesWithText("Woordzoeker").fetchSemanticsNodes().isNotEmpty()
        }
        // The toolbar's logo, in the bar's title slot, keeps a height of its own.
        val title = compose.onRoot().fetchSemanticsNode().layoutInfo.withDescendants()
            .single { node -> node.getModifierInfo().any { "layoutId=title" in it.modifier.toString() } }
        // Looks under the title slot for the one modifier whose class is PainterElement; single()
        // fails the test if there is none or more than one.
        val logo = title.withDescendants().flatMap { it.getModifierInfo() }.single { it.modifier.javaClass.simpleName == "PainterElement" }
        assertTrue(logo.coordinates.size.height > 0)

        // onFirst taps the first node with the title when several nodes match.
        compose.onAllNodesWithText("Woordzoeker").onFirst().performClick()

        compose.waitUntil(timeoutMillis = 60_000) {
            compose.onAllNodesWithText("Zoek de woorden").fetchSemanticsNodes().isNotEmpty()
        }
        // The server thread appends to asked under its lock, so the list is read under the same
        // lock.
        assertTrue(synchronized(backend.asked) { "/games/games/woord" in backend.asked })
    }

    /**
     * Lists a layout node and all of its descendants, each node before its children. The children
     * are reached by reflection through an internal getter.
     */
    private fun LayoutInfo.withDescendants(): List<LayoutInfo> =
        listOf(this) + (javaClass.getMethod("getChildren\$ui_release").invoke(this) as List<*>).flatMap { (it as LayoutInfo).withDescendants() }
}
