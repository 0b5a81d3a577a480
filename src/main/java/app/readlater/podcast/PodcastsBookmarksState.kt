/*
 * Holds whether the bookmarks screen must ask for login, plus the latest bookmark list state.
 */
package app.readlater.podcast

import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmarkListState

data class PodcastsBookmarksState(
    val isLoginRequired: Boolean = false,
    val bookmarkState: MCDPGPodcastBookmarkListState? = null
)
