package nl.garnolin.mcdpg.amalia.video.modern.ui.view.model

/**
 * Describes the type of controls.
 */
public enum class VideoPlayerControlsType {

    /**
     * Controls are showing for an ad.
     */
    AD,

    /**
     * Controls are showing for a video.
     */
    VIDEO,
}
