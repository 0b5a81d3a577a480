package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

/** One variant of a game, with its publications, the newest first. */
data class GameVariant(
    val variantId: String,
    val name: String,
    val publications: List<GamePublicationItem>,
)
