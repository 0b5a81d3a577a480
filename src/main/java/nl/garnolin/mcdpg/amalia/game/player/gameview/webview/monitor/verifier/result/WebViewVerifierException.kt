package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result

/**
 * A problem a web view verifier found on the game's page.
 */
abstract class WebViewVerifierException(message: String) : Exception(message)
