package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.destination.video.data.AmaliaDestinationVideoDataSettings

/**
 * Configurator for [AmaliaDestinationVideoDataSettings].
 *
 * Wires [isUserLoggedInProvider] into the MCDPG module so the destination can
 * query logged-in state.
 */
internal class VideoDataSettingsConfigurator(
    private val isUserLoggedInProvider: () -> Boolean
) : (AmaliaDestinationVideoDataSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaDestinationVideoDataSettings.Builder) {
        // The provider function itself is passed, not its current result, so logged-in state is
        // evaluated whenever the module queries it.
        builder.setUserLoggedIn(isUserLoggedInProvider)
    }
}
