package nl.garnolin.mcdpg.amalia.game.player.gameview.data

/**
 * Reads a game page's progress or result; a value that is no number or a unit that is unknown
 * throws IllegalArgumentException.
 */
class AmaliaInGameStatusDataConverter {
    fun from(data: String, unit: String, rank: Int?): AmaliaInGameStatusData =
        AmaliaInGameStatusData(
            value = requireNotNull(data.toDoubleOrNull()) { "Not a number: $data" },
            unit = requireNotNull(AmaliaInGameStatusData.Unit.entries.firstOrNull { it.value.equals(unit, ignoreCase = true) }) {
                "Unknown unit: $unit"
            },
            rank = rank,
        )
}
