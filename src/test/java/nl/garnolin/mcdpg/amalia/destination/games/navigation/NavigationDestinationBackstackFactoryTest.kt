/*
 * Checks that NavigationDestinationBackstackFactory turns each games route into a NavAction. The
 * NavAction holds the destinations to stack, in order, and optional GamePlayerHostData for a game
 * to start. Only a Publication inside the route's Id yields player data.
 */
package nl.garnolin.mcdpg.amalia.destination.games.navigation

import nl.garnolin.mcdpg.amalia.destination.games.feature.player.GamePlayerHostData
import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationRoute.Details
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The host app's games routes (news-feed touch point, deep links) become the destination's first backstack. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigationDestinationBackstackFactoryTest {
    private val factory = NavigationDestinationBackstackFactory()

    @Test
    fun detailsRoutesOpenTheGameAloneOrAboveHomeAndStartTheNamedPublication() {
        // The Home route gives Home alone, with null player data, so no game starts.
        assertEquals(NavAction(listOf(NavigationDestination.Home), null), factory.createBackstack(MCDPGGamesDestinationRoute.Home))

        // A Standalone route puts the details page with nothing beneath it.
        val standalone = factory.createBackstack(Details.Standalone(Details.Id("sudoku")))
        // An Id with no variant becomes Variant.Default.
        assertEquals(listOf(NavigationDestination.Details("sudoku", NavigationDestination.Details.Variant.Default)), standalone.destinations)
        assertEquals(null, standalone.gamePlayer)

        // A FromHome route puts Home beneath the details. Its variant "hard" becomes
        // Variant.Id("hard").
        val fromHome = factory.createBackstack(
            Details.FromHome(Details.Id("sudoku", "hard", Details.Id.Publication("p-7", mapOf("level" to "3")))),
        )
        assertEquals(
            listOf(NavigationDestination.Home, NavigationDestination.Details("sudoku", NavigationDestination.Details.Variant.Id("hard"))),
            fromHome.destinations,
        )
        // The Publication's id "p-7" and its start params pass unchanged into the player data.
        assertEquals(GamePlayerHostData("p-7", mapOf("level" to "3")), fromHome.gamePlayer)
    }
}
