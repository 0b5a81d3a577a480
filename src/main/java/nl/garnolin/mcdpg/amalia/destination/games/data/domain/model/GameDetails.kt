package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

/** A game's details page: its information and its variants, each with its publications. */
data class GameDetails(
    val id: String,
    val info: GameInformation,
    val variants: GameVariants,
)
