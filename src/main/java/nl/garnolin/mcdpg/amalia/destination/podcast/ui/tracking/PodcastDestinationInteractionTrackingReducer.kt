/*
 * Turns podcast screen events into calls on a PodcastDestinationInteractionTracking instance,
 * passing most of them straight through. Teaser clicks share one private path: each public click
 * method picks a list prefix and a teaser type, then onItemClick joins the prefix with a list
 * title taken from the section title or, when that is null, from the section index. Page loads
 * come either from podcast metadata or from a raw path and title. The class keeps no state of its
 * own beyond the tracker it forwards to.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking

import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastMetaData

internal class PodcastDestinationInteractionTrackingReducer(
    private val interactionTracker: PodcastDestinationInteractionTracking,
) {

    fun onPageLoad(
        metaData: AmaliaPodcastMetaData,
    ) {
        interactionTracker.onScreenInfo(
            pageType = metaData.pageNavPath,
            screenName = metaData.title,
        )
    }

    /**
     * Overload for callers without metadata, such as the detail reducer, which builds its own path
     * before calling here.
     */
    fun onPageLoad(
        path: String,
        title: String,
    ) {
        interactionTracker.onScreenInfo(
            pageType = path,
            screenName = title,
        )
    }

    /**
     * Returns Any because the result is a lowercase, hyphenated String when sectionTitle is
     * non-null and the Int index otherwise; the caller only interpolates it into a string. For
     * example "Top Picks" becomes "top-picks", while a null title with index 3 gives 3.
     */
    private fun getTeaserListTitle(
        sectionTitle: String?,
        sectionIndex: Int,
    ): Any {
        val sectionTitleValues = if (sectionTitle != null) {
            // Only single space characters are replaced, so "Top  Picks" with two spaces becomes
            // "top--picks", and tabs or other whitespace stay as they are.
            sectionTitle.lowercase().replace(" ", "-")
        } else {
            sectionIndex
        }
        return sectionTitleValues
    }

    /**
     * A play from a swimlane is tracked as an audio item, and this is the only click method that
     * forwards a call-to-action text.
     */
    fun trackEpisodePlay(
        id: String,
        itemIndex: Int,
        sectionIndex: Int,
        sectionTitle: String?,
        callToAction: String,
    ) {
        onItemClick(
            itemId = id,
            itemIndex = itemIndex,
            sectionIndex = sectionIndex,
            sectionTitle = sectionTitle,
            listPrefix = TeaserListType.swimlane,
            teaserType = TeaserType.item,
            callToActionText = callToAction,
        )
    }

    /**
     * Episode clicks in a list are tracked as audio items, with the list prefix and no
     * call-to-action.
     */
    fun trackEpisodeClick(
        id: String,
        itemIndex: Int,
        sectionIndex: Int,
        sectionTitle: String?,
    ) {
        onItemClick(
            itemId = id,
            itemIndex = itemIndex,
            sectionIndex = sectionIndex,
            sectionTitle = sectionTitle,
            listPrefix = TeaserListType.list,
            teaserType = TeaserType.item,
        )
    }

    /**
     * Podcast albums shown in a list are reported as series teasers.
     */
    fun onPodcastAlbumClick(
        id: String,
        itemIndex: Int,
        sectionIndex: Int,
        sectionTitle: String?,
    ) {
        onItemClick(
            itemId = id,
            itemIndex = itemIndex,
            sectionIndex = sectionIndex,
            sectionTitle = sectionTitle,
            listPrefix = TeaserListType.list,
            teaserType = TeaserType.series,
        )
    }

    /**
     * Highlights are reported as series teasers in a swimlane.
     */
    fun onPodcastHighlightClick(
        id: String,
        itemIndex: Int,
        sectionIndex: Int,
        sectionTitle: String?,
    ) {
        onItemClick(
            itemId = id,
            itemIndex = itemIndex,
            sectionIndex = sectionIndex,
            sectionTitle = sectionTitle,
            listPrefix = TeaserListType.swimlane,
            teaserType = TeaserType.series,
        )
    }

    fun onContinueListeningItemRemove(
        contentId: String,
    ) {
        interactionTracker.onContinueListeningRemove(
            podcastId = contentId,
        )
    }

    fun onBookmarkChanged(
        contentId: String,
        added: Boolean,
    ) {
        interactionTracker.onBookmarkChanged(
            contentId = contentId,
            isAdded = added,
        )
    }

    fun onFavouriteClick(
        contentId: String,
        added: Boolean,
    ) {
        interactionTracker.onFavouritesChanged(
            contentId = contentId,
            isAdded = added,
        )
    }

    fun onTextExpand(
        contentId: String,
    ) {
        interactionTracker.onTextExpand(
            contentId = contentId,
        )
    }

    fun onCallToActionClick(
        name: String,
        type: String,
        contentId: String,
    ) {
        interactionTracker.onCallToActionClick(
            callToAction = name,
            callToActionType = type,
            contentId = contentId,
        )
    }

    private fun onItemClick(
        itemId: String,
        itemIndex: Int,
        sectionIndex: Int,
        sectionTitle: String?,
        listPrefix: String,
        teaserType: String,
        callToActionText: String? = null,
    ) {
        // Worked example: the swimlane prefix with title "Top Picks" gives
        // "audio-series-swimlane_top-picks", and the list prefix with a null title and index 2
        // gives "audio-list_2".
        val listTitleTracking = "$listPrefix${getTeaserListTitle(sectionTitle, sectionIndex)}"
        // The teaser type goes out as listType, and sectionIndex is sent as listIndex even when it
        // was also used as the title fallback.
        interactionTracker.onTeaserClicked(
            contentId = itemId,
            index = itemIndex,
            listIndex = sectionIndex,
            listTitle = listTitleTracking,
            listType = teaserType,
            callToAction = callToActionText,
        )
    }

    /**
     * These strings are the values reported as listType, so renaming them changes the tracked
     * data.
     */
    private object TeaserType {
        const val item = "audio-item"
        const val series = "audio-series"
    }

    /**
     * Each prefix ends in an underscore that separates it from the section part of the list title.
     */
    private object TeaserListType {
        const val swimlane = "audio-series-swimlane_"
        const val list = "audio-list_"
    }
}
