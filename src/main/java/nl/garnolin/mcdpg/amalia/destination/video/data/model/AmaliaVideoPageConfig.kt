package nl.garnolin.mcdpg.amalia.destination.video.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a video page is mounted (its first path segment) and the wall it shows.
 */
@Parcelize
data class AmaliaVideoPageConfig(
    val mountpoint: AmaliaVideoMountpoint,
    val wallType: AmaliaVideoWallType,
) : Parcelable
