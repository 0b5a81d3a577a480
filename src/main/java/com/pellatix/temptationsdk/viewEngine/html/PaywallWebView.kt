/*
 * WebView that shows an HTML paywall template. After each page finishes loading it injects custom
 * fonts. It exposes a JavaScript bridge whose messages are parsed by MessageParser and routed by
 * handler name to the action or analytics delegate. It can also suppress scrolling. loadTemplate
 * sets scrollable from the template and then loads its HTML, and getScrollHeight asks the page for
 * its height.
 */
package com.pellatix.temptationsdk.viewEngine.html

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

import com.pellatix.temptationsdk.base.log.LogDog
import com.pellatix.temptationsdk.base.log.LogDogLevel
import com.pellatix.temptationsdk.data.model.HtmlTemplate
import com.pellatix.temptationsdk.data.parser.MessageParser
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate

@SuppressLint("SetJavaScriptEnabled")
internal class PaywallWebView : WebView {
    /**
     * Both delegates may be null; a parsed message that arrives while its delegate is unset is
     * silently dropped.
     */
    var actionDelegate: ActionDelegate? = null
    var analyticsDelegate: AnalyticsDelegate? = null
    private val messageParser: MessageParser

    /**
     * When false, the scroll overrides below ignore programmatic, fling and over-scroll movement.
     */
    var scrollable: Boolean

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        scrollable: Boolean = true
    ) : super(context, attrs, defStyleAttr) {
        this.scrollable = scrollable
        // onPageFinished fires after every load, so the fonts are added again for each template
        // loaded.
        setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                val customFontsJson = """temptation.addCustomFonts(${CustomFonts.jsonString()})"""
                evaluateJavascript(customFontsJson) { }
            }
        })
        // messageParser is assigned after the bridge is registered; the bridge lambda reads it
        // only when a message arrives.
        loadSettings()
        loadJsBridge()
        messageParser = MessageParser()
    }

    /**
     * Logs each message, then dispatches by handler name. A parsed action goes to actionDelegate,
     * and a parsed analytics event goes to analyticsDelegate wrapped in a one-element array. Parse
     * failures and unknown handlers are only logged. Exceptions propagate to the catch in
     * loadJsBridge.
     */
    @Throws(Exception::class)
    private fun handleJsMessage(handler: String, content: String) {
        val logger = LogDog.logger
        // Logging requires a logger and at least one enabled output; the same guard is repeated
        // for every log call in this class.
        if (logger != null && (LogDog.shouldLogToDelegate || LogDog.shouldLogToConsole)) {
            LogDog.log(logger, null, "Received from handler: $handler, message $content", null, LogDogLevel.Debug)
        }
        when (handler) {
            HANDLER_ACTION -> messageParser.parseAction(content).let {
                if (it != null) {
                    actionDelegate?.onActionEvent(it)
                } else {
                    val actionLogger = LogDog.logger
                    if (actionLogger != null && (LogDog.shouldLogToDelegate || LogDog.shouldLogToConsole)) {
                        LogDog.log(actionLogger, null, "Failed to parse action with content $content", null, LogDogLevel.Debug)
                    }
                }
            }
            HANDLER_DATALAYER -> messageParser.parseAnalytics(content).let {
                if (it != null) {
                    analyticsDelegate?.onAnalyticsEvent(arrayOf(it))
                } else {
                    val eventLogger = LogDog.logger
                    if (eventLogger != null && (LogDog.shouldLogToDelegate || LogDog.shouldLogToConsole)) {
                        LogDog.log(eventLogger, null, "Failed to parse event with content $content", null, LogDogLevel.Debug)
                    }
                }
            }
            else -> {
                val handlerLogger = LogDog.logger
                if (handlerLogger != null && (LogDog.shouldLogToDelegate || LogDog.shouldLogToConsole)) {
                    LogDog.log(handlerLogger, null, "Received a message that does not fit any handler: $handler", null, LogDogLevel.Info)
                }
            }
        }
    }

    private fun loadJsBridge() {
        // Pages reach this object as the global temptationJSAndroidBridge and call its
        // postMessage(handler, message). The catch below makes sure an exception from parsing or a
        // delegate is logged instead of escaping the bridge call.
        addJavascriptInterface(
            PaywallJSInterface { data, content ->
                try {
                    if (content != null) {
                        handleJsMessage(data, content)
                    } else {
                        val logger = LogDog.logger
                        if (logger != null && (LogDog.shouldLogToDelegate || LogDog.shouldLogToConsole)) {
                            LogDog.log(logger, null, "Received a js message on $data with null message", null, LogDogLevel.Info)
                        }
                    }
                } catch (exception: Exception) {
                    val logger = LogDog.logger
                    if (logger != null && (LogDog.shouldLogToDelegate || LogDog.shouldLogToConsole)) {
                        LogDog.log(logger, null, exception, null, LogDogLevel.Error)
                    }
                }
            }, "temptationJSAndroidBridge"
        )
    }

    private fun loadSettings() {
        // JavaScript is needed by the bridge, by the font injection and by getScrollHeight.
        settings.javaScriptEnabled = true
    }

    override fun computeScroll() {
        // Skipping super here stops an in-progress fling from moving the content.
        if (scrollable) super.computeScroll()
    }

    override fun scrollTo(x: Int, y: Int) {
        if (scrollable) super.scrollTo(x, y)
    }

    override fun scrollBy(x: Int, y: Int) {
        if (scrollable) super.scrollBy(x, y)
    }

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        // When scrolling is disabled, super is skipped and false is returned, reporting that no
        // over-scroll limit was reached.
        return if (scrollable) {
            super.overScrollBy(
                deltaX,
                deltaY,
                scrollX,
                scrollY,
                scrollRangeX,
                scrollRangeY,
                maxOverScrollX,
                maxOverScrollY,
                isTouchEvent
            )
        } else {
            false
        }
    }

    /**
     * evaluateJavascript delivers the result as JSON text on the UI thread. "842" becomes 842,
     * while "null" or "842.5" becomes null.
     */
    fun getScrollHeight(callback: (height: Int?) -> Unit) = evaluateJavascript(
        "temptation.getTemplateHeight()"
    ) { callback(it.toIntOrNull()) }

    fun loadTemplate(template: HtmlTemplate) {
        // scrollable is set before loading, so the scroll overrides already apply while the page
        // loads and renders.
        scrollable = template.scrollable
        loadDataWithBaseURL(null, template.html, "text/html; charset=utf-8", "utf-8", null)
    }

    companion object {
        /**
         * These names must match the first argument that page scripts pass to postMessage; any
         * other name falls through to the unmatched-handler log.
         */
        private const val HANDLER_ACTION = "temptationActionHandler"
        private const val HANDLER_DATALAYER = "temptationDataLayerHandler"
    }
}
