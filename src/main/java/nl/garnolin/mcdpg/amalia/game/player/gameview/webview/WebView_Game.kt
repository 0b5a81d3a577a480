/*
 * Extension functions that prepare a WebView for the game. They enable JavaScript and DOM storage,
 * register a Koin-provided JavaScript bridge for incoming events, and send outgoing events by
 * running generated script.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview

import android.annotation.SuppressLint
import android.webkit.WebView
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.JsPgsdkEventsListener
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent
import org.koin.core.parameter.parametersOf

internal fun WebView.setupGameEventListener(
    onEventListener: (ReceivableGameEvent) -> Unit
) {
    val jsPgsdkEventsListener = AmaliaKoinContext.instance
        .requireKoin("Inject koin instances")
        .get<JsPgsdkEventsListener> { parametersOf(onEventListener) }

    // Page script reaches the listener through the global name PgsdkEventBridge, so the game's
    // script must use exactly this name.
    addJavascriptInterface(jsPgsdkEventsListener, "PgsdkEventBridge")
}

@SuppressLint("SetJavaScriptEnabled")
internal fun WebView.setupGameRequiredConfig() {
    keepScreenOn = true
    settings.domStorageEnabled = true
    settings.javaScriptEnabled = true
}

internal fun WebView.transmitGameEvent(event: TransmittableGameEvent) {
    val gameJavascriptProvider = AmaliaKoinContext.instance
        .requireKoin("Inject koin instances")
        .get<GameJavascriptProvider>()
    val postMessage = gameJavascriptProvider.getPostMessageJs(event)
    // The script runs asynchronously with no result callback, so any value it returns is
    // discarded.
    evaluateJavascript(postMessage, null)
}
