/*
 * Adapts detail-page events to the shared tracking reducer, adding detail-specific values such as
 * the page path and a fixed call-to-action label and type.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking

internal class PodcastDestinationInteractionTrackingReducerDetail(
    private val tracking: PodcastDestinationInteractionTrackingReducer,
) {

    fun onPageLoad(
        podcastId: String,
        podcastTitle: String,
    ) {
        // The first "*" is replaced by the podcast id, so id "abc" yields "/podcasts/abc".
        val pageType = "/podcasts/*"

        tracking.onPageLoad(
            path = pageType.replaceFirstWildcard(podcastId),
            title = podcastTitle,
        )
    }

    fun onPlayFirstEpisodeClick(
        contentId: String,
    ) {
        val callToAction = PodcastDestinationTrackingValues.CallToActionEvent.PlayFirstEpisode

        // Sends a fixed label "luisteren" and type "button" for every content id.
        tracking.onCallToActionClick(
            name = "luisteren",
            type = "button",
            contentId = contentId,
        )
    }

    fun onBookmarkChanged(
        contentId: String,
        added: Boolean,
    ) {
        tracking.onBookmarkChanged(
            contentId = contentId,
            added = added,
        )
    }

    fun onTextExpand(
        contentId: String,
    ) {
        tracking.onTextExpand(contentId = contentId)
    }

    private fun String.replaceFirstWildcard(
        replacement: String,
    ): String = replaceFirst("*", replacement)
}
