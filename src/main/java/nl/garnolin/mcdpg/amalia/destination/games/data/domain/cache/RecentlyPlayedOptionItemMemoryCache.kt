package nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.RecentlyPlayedOptions

/** The recently played options once fetched, for as long as the SDK runs. */
class RecentlyPlayedOptionItemMemoryCache {
    @Volatile
    var options: RecentlyPlayedOptions? = null
}
