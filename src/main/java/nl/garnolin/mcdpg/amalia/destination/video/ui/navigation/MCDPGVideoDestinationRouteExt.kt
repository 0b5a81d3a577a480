package nl.garnolin.mcdpg.amalia.destination.video.ui.navigation

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoMountpoint

/**
 * Whether this is the destination's own home: a home route of any mountpoint but LIVE_SPORT, whose home the
 * backstack stacks on top of the default one.
 */
internal fun MCDPGVideoDestinationRoute.isDefaultHomeRoute(): Boolean =
    this is MCDPGVideoDestinationRoute.HomeRoute && mountpoint != AmaliaVideoMountpoint.LIVE_SPORT
