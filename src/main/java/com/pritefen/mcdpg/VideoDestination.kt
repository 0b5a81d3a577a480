/*
 * Opens the video destination at a route parsed from the bundle's video deep link, or at the
 * parser's default route, with reselect and onBack passed through.
 */
package com.pritefen.mcdpg

import android.os.Bundle
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestination
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRouteParser

@Composable
fun VideoDestination(data: Bundle?, reselect: Flow<Unit>, onBack: () -> Unit) {
  // A null bundle or a missing key passes null, which leaves the choice to fromDeepLinkOrDefault;
  // a new parser is created on each recomposition.
  val initialDestination =
      MCDPGVideoDestinationRouteParser.create().fromDeepLinkOrDefault(data?.getString("deeplink_videos"))
  MCDPGVideoDestination(
      route = initialDestination,
      reselect = reselect,
      onFinish = onBack,
  )
}
