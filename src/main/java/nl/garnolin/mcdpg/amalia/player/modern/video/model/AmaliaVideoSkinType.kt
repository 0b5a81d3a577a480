package nl.garnolin.mcdpg.amalia.player.modern.video.model

/**
 * Which skin the video player's controls wear.
 */
public enum class AmaliaVideoSkinType {
    BRAND,
    ZIGGO,
}
