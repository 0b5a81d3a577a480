/*
 * Events the game's WebView passes to the game container. Several of them have the same shape as
 * the page's ReceivableGameEvent kinds.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview

import nl.garnolin.mcdpg.amalia.game.player.gameview.ad.GameAdType

/**
 * What the game's WebView tells the game container.
 */
internal sealed interface GameWebViewEvent {
    data object GameLoaded : GameWebViewEvent
    data object InGameStarted : GameWebViewEvent
    data object InGameCompleted : GameWebViewEvent
    data class OpenLink(val url: String) : GameWebViewEvent
    data class Share(val text: String, val config: Map<String, String>) : GameWebViewEvent
    /**
     * Carries the ad type already resolved from the page's request, so an unknown type has already
     * become Rewarded.
     */
    data class AdBreak(val type: GameAdType) : GameWebViewEvent
    /**
     * value and unit are still the page's raw strings here.
     */
    data class InGameResult(val value: String, val unit: String, val rank: Int?) : GameWebViewEvent
    data class InGameProgress(val value: String, val unit: String, val rank: Int?) : GameWebViewEvent
}
