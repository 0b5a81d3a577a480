/*
 * Builds GameBundles by converting each short bundle with GameShortBundleConverter and keeping the
 * response order in an immutable list.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundles
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.ShortBundlesDto

/**
 * Converting the [ShortBundlesDto] within [GameBundles].
 */
internal class GameShortBundlesConverter(private val gameShortBundleConverter: GameShortBundleConverter) {

    /**
     * An empty bundles list gives a GameBundles with no items, because nothing here rejects it.
     */
    fun from(dto: ShortBundlesDto) = GameBundles(
        items = dto.bundles.map { gameShortBundleConverter.from(it) }.toImmutableList()
    )
}
