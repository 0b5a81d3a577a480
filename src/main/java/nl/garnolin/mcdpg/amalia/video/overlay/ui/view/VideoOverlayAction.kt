/*
 * Lists the actions the overlay's views pass to the view model's onAction: a chosen or shared
 * recommendation, and a video that finished or loaded.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui.view

import nl.garnolin.mcdpg.amalia.model.ShareInfo
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.overlay.data.model.AmaliaRecommendation

/**
 * What the overlay's views report to [VideoOverlayViewModel].
 */
internal sealed interface VideoOverlayAction {
    /**
     * In the sheet, index comes from itemsIndexed and so starts at zero.
     */
    data class RecommendationClick(val recommendation: AmaliaRecommendation, val index: Int) : VideoOverlayAction

    data class ShareClick(val recommendation: AmaliaRecommendation, val shareInfo: ShareInfo) : VideoOverlayAction

    data object VideoCompleted : VideoOverlayAction

    data class VideoLoaded(val playable: AmaliaVideoPlayable) : VideoOverlayAction
}
