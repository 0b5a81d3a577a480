package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

/** A game that the recently played swimlane can show. */
data class RecentlyPlayedOptionItem(
    val gameId: String,
    val title: String,
    val subtitle: String,
    val icon: Image,
)
