/*
 * Public Compose entry point that passes the route, the reselect flow and the finish callback
 * straight to VideoDestinationRoot.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute

@Composable
public fun MCDPGVideoDestination(route: MCDPGVideoDestinationRoute, reselect: Flow<Unit>, onFinish: () -> Unit) {
    VideoDestinationRoot(reselect, route, onFinish)
}
