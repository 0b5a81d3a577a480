package nl.garnolin.mcdpg.amalia.player.modern.video.coordinator

import nl.garnolin.mcdpg.amalia.player.modern.video.player.VideoPlayerFactory

/**
 * Makes the coordinator that keeps the SDK's video players.
 */
internal class VideoPlayerCoordinatorFactory(
    private val videoPlayerFactory: VideoPlayerFactory,
) {
    fun create(): AmaliaVideoPlayerCoordinator = VideoPlayerCoordinator(videoPlayerFactory)
}

/**
 * The SDK's one video player coordinator.
 */
public fun getMCDPGVideoPlayerCoordinator(): AmaliaVideoPlayerCoordinator = MCDPGVideoPlayerCoordinator
