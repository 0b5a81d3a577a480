package nl.garnolin.mcdpg.amalia.video.overlay.ui.view.model

/**
 * The details shown under the overlay's player, from the video it has loaded.
 */
public data class VideoOverlayVideoDetails(
    val headline: String?,
    val publicationTimestamp: Long?,
)
