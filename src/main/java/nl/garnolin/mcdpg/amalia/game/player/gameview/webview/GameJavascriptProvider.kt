/*
 * Builds the JavaScript that links a web game to native code. One script replaces
 * window.ReactNativeWebView, so the page's postMessage calls go to the PgsdkEventBridge interface
 * as strings. Another sends a mapped event into the page with window.postMessage.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview

import nl.garnolin.mcdpg.amalia.game.player.gameview.event.TransmittableGameEventMapper
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent

internal class GameJavascriptProvider(
    private val transmittableGameEventMapper: TransmittableGameEventMapper
) {
    companion object {
        /**
         * The script calls the bridge by this name, so it must match the name under which the
         * bridge object is exposed to the page.
         */
        const val INTERFACE_NAME = "PgsdkEventBridge"

        private val jsSubscribePostMessage = """
            window.ReactNativeWebView = {
              postMessage: function(data) {
                $INTERFACE_NAME.onPgsdkEvent(String(data));
              }
            };
            """.trimIndent()
    }

    val subscribePostMessage: String = jsSubscribePostMessage

    /**
     * The mapper's payload is placed directly into the script as source text.
     */
    fun getPostMessageJs(event: TransmittableGameEvent) =
        """
            window.postMessage(${transmittableGameEventMapper.toJsPayload(event)})  
        """.trimIndent()
}
