/*
 * Converts the recently played options response into RecentlyPlayedOptions by passing each option
 * to RecentlyPlayedOptionItemConverter and collecting the results, in order, into an immutable
 * list.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.RecentlyPlayedOptions
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.RecentlyPlayedOptionsDto

/**
 * Converting the [RecentlyPlayedOptionsDto] within [RecentlyPlayedOptions].
 */
internal class RecentlyPlayedOptionsConverter(private val itemConverter: RecentlyPlayedOptionItemConverter) {

    /**
     * An empty options list passes through as an empty result.
     */
    fun from(dto: RecentlyPlayedOptionsDto) = RecentlyPlayedOptions(
        items = dto.options.map { item -> itemConverter.from(item) }.toImmutableList()
    )
}
