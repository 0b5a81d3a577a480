/*
 * Names the video player's playback modes, each tied to a fixed string id such as "native-embed".
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.model

public enum class AmaliaVideoPlayerPlaybackMode(
    public val id: String,
) {
    DestinationOverlay("destination-overlay"),
    NativeOverlay("native-overlay"),
    NativeEmbedded("native-embed"),
}
