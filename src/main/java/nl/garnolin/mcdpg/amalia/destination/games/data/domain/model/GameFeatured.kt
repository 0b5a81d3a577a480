package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

import kotlinx.collections.immutable.ImmutableList

/** The featured swimlanes of the games home. */
data class GameFeatured(val items: ImmutableList<GameList>)
