package nl.garnolin.mcdpg.amalia.game.player.gameview.data

/**
 * A player's progress or result as a game page reports it: a value in a unit, and a rank if the
 * game has one.
 */
data class AmaliaInGameStatusData(
    val value: Double,
    val unit: Unit,
    val rank: Int?,
) {
    enum class Unit(val value: String) {
        Points("points"),
        Seconds("seconds"),
        Moves("moves"),
        Percentage("percentage"),
    }
}
