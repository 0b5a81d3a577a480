package nl.garnolin.mcdpg.amalia.destination.games.tracking.home

/**
 * The kind of list a teaser was clicked in, with the list's name in tracking.
 */
sealed class TrackingListType(val listName: String) {
    data class Featured(val listSlug: String) : TrackingListType(listSlug)

    data class Playlist(val listSlug: String) : TrackingListType(listSlug)

    data class Bundle(val listSlug: String) : TrackingListType(listSlug)

    data object RecentlyPlayed : TrackingListType("recently_played")

    data object NewsList : TrackingListType("news")
}
