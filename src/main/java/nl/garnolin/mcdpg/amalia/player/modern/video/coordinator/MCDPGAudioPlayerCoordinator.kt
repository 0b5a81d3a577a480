/*
 * Holds one shared video coordinator, created on first read by a VideoPlayerCoordinatorFactory
 * resolved from Koin.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.coordinator

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

public val MCDPGVideoPlayerCoordinator: AmaliaVideoPlayerCoordinator by lazy {
    AmaliaKoinContext.getInstance()
        .requireKoin("Inject koin instances")
        .get<VideoPlayerCoordinatorFactory>()
        .create()
}
