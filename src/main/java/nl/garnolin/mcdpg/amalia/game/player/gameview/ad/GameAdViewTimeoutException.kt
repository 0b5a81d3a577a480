package nl.garnolin.mcdpg.amalia.game.player.gameview.ad

/**
 * The game's ad did not get ready within [timeoutInMillis]; [adUrl] is the last ad address it
 * reported, null when it reported none.
 */
internal class GameAdViewTimeoutException(
    val adUrl: String?,
    val timeoutInMillis: Long,
) : Exception("The game ad was not ready within $timeoutInMillis ms (ad url: $adUrl)")
