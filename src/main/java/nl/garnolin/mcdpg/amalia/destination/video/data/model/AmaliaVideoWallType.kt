package nl.garnolin.mcdpg.amalia.destination.video.data.model

/**
 * The kind of video wall that a page shows.
 */
enum class AmaliaVideoWallType {
    MID_FORM,
}
