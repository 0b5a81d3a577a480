package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result

/**
 * What a web view verifier measured, whether the check passed or failed.
 */
internal interface WebViewVerifierResult {
    val result: Any
}
