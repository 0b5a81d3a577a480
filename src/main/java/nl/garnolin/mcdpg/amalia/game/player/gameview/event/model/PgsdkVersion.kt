package nl.garnolin.mcdpg.amalia.game.player.gameview.event.model

/**
 * The game SDK version a game page reports; Unknown until it answers, or for pages too old to.
 */
sealed interface PgsdkVersion {
    data object Unknown : PgsdkVersion
    data class Known(val name: String) : PgsdkVersion
}
