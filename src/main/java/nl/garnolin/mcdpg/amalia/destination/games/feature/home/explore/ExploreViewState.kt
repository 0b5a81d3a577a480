/*
 * Holds the explore lists, each keyed by the class of its list state, plus an error that defaults
 * to null.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.explore

import kotlin.reflect.KClass
import kotlinx.collections.immutable.ImmutableMap
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState

data class ExploreViewState(
    val lists: ImmutableMap<KClass<out HomeListState.Explore>, HomeListState.Explore>,
    val error: Throwable? = null,
)
