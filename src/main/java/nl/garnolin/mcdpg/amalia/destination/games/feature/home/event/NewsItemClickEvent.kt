package nl.garnolin.mcdpg.amalia.destination.games.feature.home.event

/**
 * A news item clicked on the home: its index in the news list (from 0) and its address.
 */
data class NewsItemClickEvent(
    val indexInList: Int,
    val url: String,
)
