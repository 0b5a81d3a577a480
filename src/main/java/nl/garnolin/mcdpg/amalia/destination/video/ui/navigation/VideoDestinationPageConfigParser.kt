package nl.garnolin.mcdpg.amalia.destination.video.ui.navigation

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoMountpoint
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoWallType
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationType

/**
 * The page config of a mountpoint. The destination's own mountpoint (play or videos, as the host
 * app installs it) is the default, also for a mountpoint that is missing or unknown.
 */
internal class VideoDestinationPageConfigParser(private val destinationType: MCDPGVideoDestinationType) {

    fun getDefaultConfig(): AmaliaVideoPageConfig = AmaliaVideoPageConfig(
        mountpoint = when (destinationType) {
            MCDPGVideoDestinationType.PLAY -> AmaliaVideoMountpoint.PLAY
            MCDPGVideoDestinationType.VIDEOS -> AmaliaVideoMountpoint.VIDEOS
        },
        wallType = AmaliaVideoWallType.MID_FORM,
    )

    /**
     * [mountpoint] is a path segment, such as "live-sport".
     */
    fun fromMountpoint(mountpoint: String?): AmaliaVideoPageConfig =
        AmaliaVideoMountpoint.entries.firstOrNull { it.path == mountpoint }
            ?.let { AmaliaVideoPageConfig(it, AmaliaVideoWallType.MID_FORM) }
            ?: getDefaultConfig()
}
