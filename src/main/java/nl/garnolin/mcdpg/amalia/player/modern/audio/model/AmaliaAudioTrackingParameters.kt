package nl.garnolin.mcdpg.amalia.player.modern.audio.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What tracking needs to know of an audio play: its player session, how it started and in which
 * player mode.
 */
@Parcelize
public data class AmaliaAudioTrackingParameters(
    val sessionId: String,
    val startingMethod: StartingMethod,
    val playbackMode: MCDPGAudioPlayerPlaybackMode = MCDPGAudioPlayerPlaybackMode.Default,
) : Parcelable {

    public enum class StartingMethod(public val id: String) {
        ClickToPlay("click-to-play"),
        AutoPlayNext("autoplay-next"),
    }
}
