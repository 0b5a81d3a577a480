/*
 * Enumerates the video mountpoints, each paired with its path segment string.
 */
package nl.garnolin.mcdpg.amalia.destination.video.data.model

enum class AmaliaVideoMountpoint(val path: String) {
    LIVE_SPORT("live-sport"),
    PLAY("play"),
    VIDEO("video"),
    VIDEOS("videos")
}
