/*
 * Names each page the video destination can open as a Parcelable route, so that a route can be put
 * into a bundle or saved state and restored. All seven route types carry the mountpoint and wall
 * type, and those for a single page add the id of what they show. pageConfig builds an
 * AmaliaVideoPageConfig from those two values on each read.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoMountpoint
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoWallType

/**
 * A page of the video destination, under the mountpoint and wall type that it is opened with.
 */
public sealed interface MCDPGVideoDestinationRoute : Parcelable {
    public val mountpoint: AmaliaVideoMountpoint
    public val wallType: AmaliaVideoWallType

    /**
     * A getter, not a constructor field, so it is neither parcelled nor part of equals; routes
     * with the same mountpoint and wall type give equal configs.
     */
    public val pageConfig: AmaliaVideoPageConfig
        get() = AmaliaVideoPageConfig(mountpoint, wallType)

    /**
     * As data classes, two routes are equal only when every field is equal, so the same page under
     * another mountpoint or wall type counts as a different route.
     */
    @Parcelize
    public data class HomeRoute(
        override val mountpoint: AmaliaVideoMountpoint,
        override val wallType: AmaliaVideoWallType,
    ) : MCDPGVideoDestinationRoute

    /**
     * When the link parser builds this route, productionId holds the five or more digits that end
     * the url's last path segment.
     */
    @Parcelize
    public data class ProductionRoute(
        val productionId: String,
        override val mountpoint: AmaliaVideoMountpoint,
        override val wallType: AmaliaVideoWallType,
    ) : MCDPGVideoDestinationRoute

    @Parcelize
    public data class ShowRoute(
        val showId: String,
        override val mountpoint: AmaliaVideoMountpoint,
        override val wallType: AmaliaVideoWallType,
    ) : MCDPGVideoDestinationRoute

    /**
     * Like HomeRoute, this route carries no id.
     */
    @Parcelize
    public data class ShowsRoute(
        override val mountpoint: AmaliaVideoMountpoint,
        override val wallType: AmaliaVideoWallType,
    ) : MCDPGVideoDestinationRoute

    @Parcelize
    public data class PlaylistRoute(
        val playlistId: String,
        override val mountpoint: AmaliaVideoMountpoint,
        override val wallType: AmaliaVideoWallType,
    ) : MCDPGVideoDestinationRoute

    @Parcelize
    public data class KeywordRoute(
        val keywordId: String,
        override val mountpoint: AmaliaVideoMountpoint,
        override val wallType: AmaliaVideoWallType,
    ) : MCDPGVideoDestinationRoute

    @Parcelize
    public data class SegmentRoute(
        val segmentId: String,
        override val mountpoint: AmaliaVideoMountpoint,
        override val wallType: AmaliaVideoWallType,
    ) : MCDPGVideoDestinationRoute
}
