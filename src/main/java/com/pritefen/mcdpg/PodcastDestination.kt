/*
 * Opens the podcast destination at a route taken from an optional deep link in the incoming
 * bundle. It passes the reselect flow through and calls onBack when the destination finishes.
 */
package com.pritefen.mcdpg

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.deeplink2.DeepLinkDestination
import app.deeplink2.DeepLinkParser
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.MCDPGPodcastDestination
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationRoute

@Composable
fun PodcastDestination(data: Bundle?, reselect: Flow<Unit>, onBack: () -> Unit) {
  // The route is not remembered, so it is parsed again on every recomposition.
  val initialDestination = routeFromDeepLink(data)
  MCDPGPodcastDestination(
      reselect = reselect,
      route = initialDestination,
      onFinish = onBack,
  )
}

// Falls back to the home route when there is no podcast deep link.
private fun routeFromDeepLink(data: Bundle?): MCDPGPodcastDestinationRoute {
  val home = MCDPGPodcastDestinationRoute.home
  // A null bundle or a missing "deeplink_podcasts" entry returns home.
  val link = data?.getString("deeplink_podcasts") ?: return home
  val destination =
      DeepLinkParser().parseDeepLink(link) as? DeepLinkDestination.Destination ?: return home
  return destination.route
}
