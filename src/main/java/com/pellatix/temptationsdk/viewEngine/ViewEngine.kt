/*
 * Maps each template to a PayWall inside a new TemptationView: HTML through a web view, native
 * JSON through its parsed view tree, which is styled, built into Android views and then linked.
 * Any exception during mapping comes back as an Error instead of being thrown. It also turns page
 * messages into actions and analytics events.
 */
package com.pellatix.temptationsdk.viewEngine

import android.app.Application
import android.view.ViewGroup
import com.pellatix.temptationsdk.base.Error
import com.pellatix.temptationsdk.base.OK
import com.pellatix.temptationsdk.base.Res
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.HtmlTemplate
import com.pellatix.temptationsdk.data.model.NativePayWall
import com.pellatix.temptationsdk.data.model.NativeTemplate
import com.pellatix.temptationsdk.data.model.PayWall
import com.pellatix.temptationsdk.data.model.Template
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import com.pellatix.temptationsdk.data.model.TemptationView
import com.pellatix.temptationsdk.data.model.Version
import com.pellatix.temptationsdk.data.parser.MessageParser
import com.pellatix.temptationsdk.viewEngine.html.PaywallWebView
import com.pellatix.temptationsdk.viewEngine.model.TemplateJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException

/**
 * Turns templates into paywall views: an HTML template into a web view, a native one into the
 * Android views its JSON tree describes. Actions and analytics of both reach the
 * [TemptationView]'s delegates.
 */
internal class ViewEngine(
    private val context: Application,
    private val adapter: JsonAdapter<TemplateJson>,
    private val temptationInitBundle: TemptationInitBundle
) {
    /**
     * One parser with its own default Moshi serves both message methods.
     */
    private val messageParser = MessageParser()

    fun mapJsonToPayWallViews(template: Template): Res<PayWall, Exception> =
        try {
            // Template is abstract and not sealed, so else catches any other subclass.
            when (template) {
                is HtmlTemplate -> OK(htmlPayWall(template))
                is NativeTemplate -> OK(nativePayWall(template))
                else -> Error(IllegalArgumentException("unknown template type ${template.javaClass.name}"))
            }
        } catch (e: Exception) {
            Error(e)
        }

    private fun htmlPayWall(template: HtmlTemplate): PayWall {
        val view = TemptationView(context)
        val webView = PaywallWebView(context).apply {
            actionDelegate = view.internalActionDelegate
            analyticsDelegate = view.internalAnalyticsDelegate
            loadTemplate(template)
        }
        // Full width, with the height taken from the page's content.
        view.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return PayWall(template.id, template.position, view)
    }

    private fun nativePayWall(template: NativeTemplate): NativePayWall {
        // A null parse result, e.g. JSON null, becomes a JsonDataException, which
        // mapJsonToPayWallViews returns as an Error.
        val templateJson = adapter.fromJson(template.json)
            ?: throw JsonDataException("native template ${template.id} is empty")
        // ViewStyler is a shared object, so this sets the app version used by every later font
        // lookup, not just this template's.
        ViewStyler.appVersion = Version.fromString(temptationInitBundle.appVersion)
        val rootView = templateJson.rootView
        rootView.isRoot = true
        // These steps run before prepareView, which is given rootView.style, so the views are
        // built from the style these steps leave behind.
        rootView.applyStyleClasses(templateJson.styleClasses)
        rootView.updateStyleUnits()
        val view = TemptationView(context)
        view.addView(
            rootView.prepareView(
                context,
                null,
                rootView.style,
                view.internalActionDelegate,
                view.internalAnalyticsDelegate,
                view.internalFocusDelegate,
                templateJson.metaData
            )
        )
        // Links (radio buttons enabling buttons, views checking radio buttons) need the views.
        rootView.applyInnerActionLinkingRec()
        // The template's events ride along on the NativePayWall; the HTML path has no such list
        // and returns a plain PayWall.
        return NativePayWall(template.id, template.position, view, templateJson.events)
    }

    /**
     * Unlike parseJsonToAnalyticsEvent, a message that is not an action throws instead of
     * returning an empty value.
     */
    fun parseJsonToAction(json: String): Action =
        messageParser.parseAction(json) ?: throw JsonDataException("not an action: $json")

    /**
     * One event object gives a one-element array; a message that does not parse gives none.
     */
    fun parseJsonToAnalyticsEvent(json: String): Array<Map<String, Any>> =
        messageParser.parseAnalytics(json)?.let { arrayOf(it) } ?: emptyArray()
}
