package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

/** The head of a game's details page. */
data class GameInformation(
    val title: String,
    val introduction: String,
)
