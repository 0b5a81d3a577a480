package nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.DynamicTouchPoints

/** The touch points once fetched, kept in memory for the life of the cache (a Koin single). */
class DynamicTouchPointsMemoryCache {
    @Volatile
    var dynamicTouchPoints: DynamicTouchPoints? = null
}
