/*
 * Lists the reader actions on the home page, which the page routes to navigation, tracking and
 * feedback.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData

/** What the reader does on the home page. */
internal sealed interface VideoHomePageAction {
    /**
     * data stays null for header links, so only tile clicks are tracked.
     */
    data class LinkClick(val link: AmaliaVideoNavLink, val data: ItemClickData? = null) : VideoHomePageAction

    data object BackClick : VideoHomePageAction

    data object FeedbackClick : VideoHomePageAction
}
