/*
 * Lists the icon names a tag may carry; getIconResource matches these keys exactly against a tag's
 * iconName.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.component

internal enum class VideoTagIcon(public val key: String) {
    Featured(key = "featured"),
    Discover(key = "discover"),
    Show(key = "show"),
    Shows(key = "shows"),
    Video(key = "video"),
    Channel(key = "channel"),
    Arrow(key = "arrow"),
    Close(key = "close"),
    Chevron(key = "chevron"),
    Lock(key = "lock")
}
