package app.games

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pritefen.destinations.mcdpg.game.route.GamesDestinationRoute
import com.pritefen.destinations.mcdpg.game.route.RouteMapper
import nl.garnolin.mcdpg.amalia.destination.games.feature.dynamictouchpoint.MCDPGGamesDynamicTouchPoint

/**
 * Composable to embed content using the [MCDPGGamesDynamicTouchPoint] widget.
 * This takes the id of the TouchPoint to embed.
 * The [RouteMapper] converts the widget's route into a [GamesDestinationRoute] for [onNavigate].
 * @param touchPointId The id of the TouchPoint to embed.
 * @param onNavigate The callback to call when the widget navigates.
 * @param modifier The [Modifier] to apply to the widget.
 */
@Composable
public fun GamesDynamicTouchPoint(
    touchPointId: String?,
    onNavigate: (GamesDestinationRoute) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (touchPointId != null) {
        MCDPGGamesDynamicTouchPoint(
            position = touchPointId,
            onNavigate = { onNavigate(RouteMapper().toLocalRoute(it)) },
            modifier = modifier,
        )
    }
}
