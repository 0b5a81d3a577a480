package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

import kotlinx.collections.immutable.ImmutableList

/** The bundles of the explore tab. */
data class GameBundles(val items: ImmutableList<GameBundle>)
