package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor

/**
 * The game's page did not finish loading in time.
 */
class GameWebPageTimeoutException(val timeoutMillis: Long) :
    Exception("Game page did not load within $timeoutMillis ms")
