package nl.garnolin.mcdpg.amalia.player.modern.video.model

/**
 * How a video came to play, as tracking names it.
 */
public enum class AmaliaVideoStartingMethod(
    public val id: String,
) {
    ClickToPlay("click-to-play"),
    AutoPlay("autoplay"),
    AutoPlayNext("autoplay-next"),
}
