package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

/** A game's variants (such as its levels) and the one the page opens on. */
data class GameVariants(
    val selectedVariantIndex: Int,
    val items: List<GameVariant>,
)
