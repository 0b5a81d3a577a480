/*
 * Receives raw event strings from WebView JavaScript and turns them into typed game events: each
 * call launches on the main-dispatcher scope, maps the string on the IO dispatcher, then invokes
 * the callback back on main.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.event

import android.webkit.JavascriptInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent

internal class JsPgsdkEventsListener constructor(
    private val onReceiveGameEvent: (ReceivableGameEvent) -> Unit,
    private val receivableGameEventMapper: ReceivableGameEventMapper,
    mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) {

    private val main = CoroutineScope(mainDispatcher)

    @JavascriptInterface
    fun onPgsdkEvent(data: String): Boolean {
        main.launch {
            withContext(ioDispatcher) {
                receivableGameEventMapper.toReceivableGameEvent(data)
            }.also { event ->
                onReceiveGameEvent(event)
            }
        }
        // Returns before the mapping runs, so the JavaScript caller learns nothing about how
        // parsing went.
        return true
    }
}
