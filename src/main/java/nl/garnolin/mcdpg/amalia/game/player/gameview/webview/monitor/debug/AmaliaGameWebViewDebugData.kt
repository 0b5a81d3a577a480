/*
 * Holds an immutable snapshot of debug information for one game. It contains the config, a nested
 * state for the WebView and its two checks, and the raw game SDK messages in each direction.
 * Defaults start every state at Loading with empty event lists, so a snapshot needs only the
 * config, and later states come from copying with a changed field.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug

import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.data.AmaliaWebViewLocalStorageVerifiedDebugData
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.data.AmaliaWebViewScreenshotVerifiedDebugData
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.data.AmaliaWebViewStaticDebugData

/**
 * What is known about the game being played: its config, its WebView and the checks run on it,
 * and the game SDK events exchanged with its page.
 */
data class AmaliaGameWebViewDebugData(
    val config: AmaliaGameConfig,
    val webViewState: WebViewState = WebViewState.Loading,
    val pgsdkEvents: PgsdkEvents = PgsdkEvents(),
) {
    /**
     * Each direction is kept as its own list of plain strings, and both lists are empty by
     * default.
     */
    data class PgsdkEvents(
        val receivedEvents: List<String> = emptyList(),
        val sentEvents: List<String> = emptyList(),
    )

    /**
     * The check statuses exist only inside Ready, so a check result cannot be recorded before the
     * WebView is ready.
     */
    sealed interface WebViewState {
        data object Loading : WebViewState

        data class Ready(
            val webViewState: AmaliaWebViewStaticDebugData,
            val localStorageVerifyStatus: LocalStorageStatus = LocalStorageStatus.Loading,
            val screenshotVerifyStatus: ScreenshotVerifyStatus = ScreenshotVerifyStatus.Loading,
        ) : WebViewState {
            /**
             * Loading lasts until the check reports. UnknownFailure means it produced no
             * measurements. Ready keeps the measurements and the messages of the problems found,
             * so a check can be Ready and still have failed.
             */
            sealed interface LocalStorageStatus {
                data object Loading : LocalStorageStatus
                data object UnknownFailure : LocalStorageStatus
                data class Ready(
                    val localStorage: AmaliaWebViewLocalStorageVerifiedDebugData,
                    val exceptions: List<String>,
                ) : LocalStorageStatus
            }

            /**
             * Follows the same three steps as LocalStorageStatus, but holds the screenshot
             * comparison instead.
             */
            sealed interface ScreenshotVerifyStatus {
                data object Loading : ScreenshotVerifyStatus
                data object UnknownFailure : ScreenshotVerifyStatus
                data class Ready(
                    val screenshotVerified: AmaliaWebViewScreenshotVerifiedDebugData,
                    val exceptions: List<String>,
                ) : ScreenshotVerifyStatus
            }
        }
    }
}
