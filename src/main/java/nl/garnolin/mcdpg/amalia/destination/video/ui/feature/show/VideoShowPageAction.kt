/*
 * Models the user actions on the video show page as a closed set: link, back, feedback and share
 * clicks, and a refresh.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData

/**
 * Because the interface is sealed, every exhaustive when over it must be updated when a subtype is
 * added.
 */
sealed interface VideoShowPageAction {
    /**
     * data defaults to null, so callers may leave out click tracking data.
     */
    data class LinkClick(val link: AmaliaVideoNavLink, val data: ItemClickData? = null) :
        VideoShowPageAction

    data object BackClick : VideoShowPageAction

    data object FeedbackClick : VideoShowPageAction

    data class ShareClick(val url: String) : VideoShowPageAction

    data object Refresh : VideoShowPageAction
}
