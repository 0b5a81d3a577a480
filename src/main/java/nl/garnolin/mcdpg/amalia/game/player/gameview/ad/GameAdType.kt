/*
 * Lists the two ad kinds, each paired with its string value.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.ad

internal enum class GameAdType(val value: String) {
    Rewarded("reward"),
    Preroll("preroll"),
}
