/*
 * Forwards a games destination route to the view model for navigation.
 */
package app.section

import com.pritefen.destinations.mcdpg.game.route.GamesDestinationRoute

internal class GamesDestinationNavigator(private val viewModel: SectionViewModel) {
    operator fun invoke(route: GamesDestinationRoute) {
        viewModel.navigateToGames(route)
    }
}
