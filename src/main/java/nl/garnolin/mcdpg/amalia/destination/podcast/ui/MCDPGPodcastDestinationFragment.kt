/*
 * Hosts the podcast destination composable inside a fragment. The route and the optional theme are
 * read lazily from the fragment's argument bundle through two delegate providers. The returned
 * view is a ComposeView that renders MCDPGPodcastDestination with these values.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import kotlinx.coroutines.flow.emptyFlow

import nl.garnolin.mcdpg.amalia.destination.common.ui.MCDPGDestinationFragment
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationRoute
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

class MCDPGPodcastDestinationFragment : MCDPGDestinationFragment() {
    /**
     * This is resolved on first access, which happens during composition, so the arguments must be
     * set before the view is built. A missing bundle or a wrongly typed value throws at that
     * point.
     */
    private val route: MCDPGPodcastDestinationRoute by RouteArgProvider("ROUTE", this)
    private val themeType: MCDPGPodcastDestinationThemeType? by ThemeTypeArgProvider("THEMETYPE", this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                MCDPGPodcastDestination(
                    reselect = emptyFlow(),
                    route = route,
                    onFinish = ::onFinish,
                    themeType = themeType
                )
            }
        }
}
