package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaInGameStatusData

/**
 * A game's status data as the database keeps it (rank, value and unit as text), read back.
 * A value that is no number or a unit that is not known fails.
 */
internal class GameStatusDataConverter {
    fun from(rank: String?, value: String?, unit: String?) = AmaliaInGameStatusData(
        value = requireNotNull(value?.toDoubleOrNull()) { "Not a number: $value" },
        unit = requireNotNull(AmaliaInGameStatusData.Unit.entries.firstOrNull { it.value == unit }) { "Unknown unit: $unit" },
        rank = rank?.toInt(),
    )
}
