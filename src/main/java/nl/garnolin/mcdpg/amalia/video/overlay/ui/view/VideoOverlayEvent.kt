package nl.garnolin.mcdpg.amalia.video.overlay.ui.view

import nl.garnolin.mcdpg.amalia.model.ShareInfo

/**
 * What [VideoOverlayViewModel] asks of the activity that shows the overlay.
 */
internal sealed interface VideoOverlayEvent {
    data class ShareRecommendation(val shareInfo: ShareInfo) : VideoOverlayEvent
}
