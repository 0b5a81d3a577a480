package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

/** A game as a list, swimlane or bundle shows it. */
data class GameListItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val icon: Image,
    val isPremium: Boolean,
)
