/*
 * Tests the paywall SDK singleton and the app's resolver against a local template server. Each
 * test calls cleanInstance before and after, so no instance carries over between tests. Resolves
 * go through the app's TemptationResolver, whose actions land in a list, while direct SDK calls
 * report to a Collector. Results arrive off the main thread, so await idles the main looper and
 * polls until a value appears. Analytics events from every path go into one shared list the tests
 * inspect.
 */
package com.pellatix.temptationsdk

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.action.handlers.ActionHandler
import com.pellatix.temptationsdk.base.ConfigException
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.ActionType
import com.pellatix.temptationsdk.data.model.ContentType
import com.pellatix.temptationsdk.data.model.IdsResponse
import com.pellatix.temptationsdk.data.model.NativePayWall
import com.pellatix.temptationsdk.data.model.Position
import com.pellatix.temptationsdk.data.model.ResolveRequest
import com.pellatix.temptationsdk.data.model.ResolveResponse
import com.pellatix.temptationsdk.data.model.SdkErrorType
import com.pellatix.temptationsdk.data.model.TemplatesResponseRaw
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import com.pellatix.temptationsdk.data.parser.PayWallParser
import com.pellatix.temptationsdk.di.TemptationDependencies
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.GetIdsDelegate
import com.pellatix.temptationsdk.domain.ResolveDelegate
import com.pellatix.temptationsdk.viewEngine.html.CustomFonts
import com.pellatix.temptationsdk.viewEngine.html.PaywallJSInterface
import com.pritefen.paywall.TemptationResolver
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tms.TmsServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TemptationTest {

    private val application = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: TmsServer
    /**
     * Every analytics batch from the SDK, the resolver and the paywall views is appended here in
     * arrival order.
     */
    private val events = mutableListOf<Map<String, Any>>()
    private val actions = mutableListOf<Action>()
    private val analyticsDelegate = object : AnalyticsDelegate {
        override fun onAnalyticsEvent(analyticsEvent: Array<Map<String, Any>>) {
            events.addAll(analyticsEvent)
        }
    }

    @Before
    fun setUp() {
        // getInstance keeps whatever instance exists, so without this a test would reuse the
        // previous test's base URL and delegate.
        Temptation.cleanInstance()
        server = TmsServer()
    }

    @After
    fun tearDown() {
        Temptation.cleanInstance()
        server.close()
    }

    /**
     * The version given here reaches the server as the appVersion parameter, as the resolve test
     * checks.
     */
    private fun temptation(url: String = server.baseUrl) =
        Temptation.getInstance(TemptationInitBundle(application, url, "5.2.0"), analyticsDelegate)

    /**
     * Any type other than "html" requests the native template.
     */
    private fun request(type: String = "html") = ResolveRequest(
        zoneId = TmsServer.ZONE,
        apiKey = "key",
        contentId = "article-1",
        contentType = ContentType.ARTICLE,
        preferredTemplateType = if (type == "html") com.pellatix.temptationsdk.data.model.PreferredTemplateType.HTML
        else com.pellatix.temptationsdk.data.model.PreferredTemplateType.NATIVE
    )

    /** Runs the main looper until [done] holds; the network calls run on other threads. */
    private fun <T> await(value: () -> T?): T {
        // Up to 500 rounds of idling and a 10 ms sleep; the first non-null value is returned at
        // once, otherwise the method throws.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        error("timed out")
    }

    /** The app's own resolver, its actions going to [actions]. */
    private fun resolveThroughApp(request: ResolveRequest): Result<ResolveResponse> {
        // The resolver is given no instance, so the singleton is set up with this test's server
        // before the resolver is built.
        temptation()
        val resolver = TemptationResolver(application, object : ActionHandler {
            override fun handle(action: Action) {
                actions.add(action)
            }
        }, analyticsDelegate)
        // Unconfined starts the call on the test thread. The await loop then drives the main
        // looper until the deferred completes, and getCompleted returns its result without
        // suspending.
        val result = GlobalScope.async(Dispatchers.Unconfined) { resolver.getWallTemplate(request) }
        return await { if (result.isCompleted) result.getCompleted() else null }
    }

    /**
     * Implements both delegate interfaces: each success callback fills its own field, and both
     * error callbacks store the error type, so each test reads whichever field its call fills.
     */
    private class Collector : ResolveDelegate, GetIdsDelegate {
        var response: ResolveResponse? = null
        var error: SdkErrorType? = null
        var ids: IdsResponse? = null
        override fun success(resolveResponse: ResolveResponse) { response = resolveResponse }
        override fun error(sdkErrorType: SdkErrorType, error: Exception) { this.error = sdkErrorType }
        override fun success(idsResponse: IdsResponse) { ids = idsResponse }
        override fun error(error: SdkErrorType, message: String?) { this.error = error }
    }

    /**
     * Once an instance exists, getInstance returns it and ignores the new bundle, while initConfig
     * builds a replacement. Later getInstance calls return that replacement, even with a bundle of
     * nulls.
     */
    @Test
    fun instanceIsCreatedOnceAndRecreatedByInitConfig() {
        val first = temptation()
        assertTrue(first === Temptation.getInstance(TemptationInitBundle(application, "http://other.invalid")))
        val second = first.initConfig(TemptationInitBundle(application, server.baseUrl, "6.0.0"))
        assertFalse(first === second)
        assertTrue(second === Temptation.getInstance(TemptationInitBundle(null, null)))

        // After the override, getModelVersion returns the second argument; initModelVersions
        // brings it back to 3, and the original minimum stays 2.
        Temptation.overrideModelVersion(4, 7)
        assertEquals(7, Temptation.getModelVersion())
        assertEquals(2, Temptation.getMinModelVersion(forceOriginal = true))
        Temptation.initModelVersions()
        assertEquals(3, Temptation.getModelVersion())

        Temptation.addCustomFontAsset("Serif", "fonts/serif.ttf")
        val fonts = CustomFonts.jsonString()
        assertTrue(fonts, fonts.contains("\"Serif\":[{\"url\":\"file:///android_asset/fonts/serif.ttf\"}]"))
    }

    /**
     * A base URL that can't be parsed makes getInstance throw ConfigException rather than create
     * an instance.
     */
    @Test(expected = ConfigException::class)
    fun initWithoutBaseUrlIsRefused() {
        Temptation.getInstance(TemptationInitBundle(application, "not a url"))
    }

    @Test
    fun resolveShowsTheUnpaidPaywallAndItsActionsReachTheApp() {
        val response = resolveThroughApp(request()).getOrThrow()

        assertTrue(response.reducedContent)
        val payWall = response.payWalls.single()
        assertEquals(Position.BOTTOM, payWall.position)
        // The HTML paywall's view holds a WebView as its first child, and the shadow keeps the
        // last data loaded into it.
        val webView = payWall.view.getChildAt(0) as WebView
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("Abonneren"))
        // the page's bridge hands a tapped action to the app's action handler
        val bridge = shadowOf(webView).getJavascriptInterface("temptationJSAndroidBridge") as PaywallJSInterface
        // Messages on temptationActionHandler become actions for the app's handler, while messages
        // on temptationDataLayerHandler become analytics events.
        bridge.postMessage("temptationActionHandler", """{"type":"startSubscription"}""")
        bridge.postMessage("temptationDataLayerHandler", """{"paywall_click":"{}"}""")
        assertEquals(ActionType.startSubscription, actions.single().type)
        // page events wait for the view's analytics delegate
        assertFalse(events.any { it.containsKey("paywall_click") })
        payWall.view.analyticsDelegate = analyticsDelegate
        assertTrue(events.any { it.containsKey("paywall_click") })
        // the load is tracked, and the tracking id goes back with the next resolve
        val load = events.first { it.containsKey("temptation_load") }["temptation_load"] as String
        assertTrue(load, load.contains(response.tracking.id))
        resolveThroughApp(request())
        // Each entry in server.requests pairs a request with its parameters; the follow-up resolve
        // must send back the tracking id from the first response.
        assertEquals(response.tracking.id, server.requests.last().second["trackingId"])
        val params = server.requests.last().second
        assertEquals("article", params["contentType"])
        assertEquals("5.2.0", params["appVersion"])
    }

    @Test
    fun nativeTemplateIsRenderedAsViews() {
        val payWall = resolveThroughApp(request("native")).getOrThrow().payWalls.single() as NativePayWall

        // The text and button come from the server's native template; clicking the button produces
        // a startSubscription action, and a view event is recorded.
        val root = payWall.view.getChildAt(0) as LinearLayout
        assertEquals("Lees verder met een abonnement", (root.getChildAt(0) as TextView).text.toString())
        val button = root.getChildAt(1) as Button
        button.performClick()
        assertEquals(ActionType.startSubscription, actions.single().type)
        assertTrue(events.any { it.containsKey("temptation_view") })
    }

    @Test
    fun paidReaderGetsNoPaywall() {
        server.close()
        // This server answers as paid for any parameters, so the resolve returns full content and
        // no paywalls.
        server = object : TmsServer() {
            override fun isPaid(params: Map<String, String>) = true
        }
        val response = resolveThroughApp(request()).getOrThrow()
        assertFalse(response.reducedContent)
        assertTrue(response.payWalls.isEmpty())
    }

    @Test
    fun failuresReachTheDelegateWithTheirType() {
        val unknownZone = Collector()
        // An unknown zone on a working server is reported as SERVICE_ERROR.
        temptation().resolve(request().copy(zoneId = "nowhere"), unknownZone)
        assertEquals(SdkErrorType.SERVICE_ERROR, await { unknownZone.error })

        // Clearing the instance lets the next getInstance use the unreachable base URL instead of
        // keeping the old one.
        Temptation.cleanInstance()
        val noServer = Collector()
        // Nothing listens on this port, and the failure arrives as CONFIGURATION_ERROR.
        temptation("http://127.0.0.1:1").getAllZoneIds(noServer, "key")
        assertEquals(SdkErrorType.CONFIGURATION_ERROR, await { noServer.error })
    }

    @Test
    fun templateByIdAndIdsAreFetched() {
        val byId = Collector()
        // Fetching by template id returns a response whose single paywall has that id; the two id
        // lookups return the zone's ids and its template ids.
        temptation().getTemplateById(byId, TmsServer.ZONE, "key", TmsServer.TEMPLATE)
        assertEquals(TmsServer.TEMPLATE, await { byId.response }.payWalls.single().id)

        val zones = Collector()
        temptation().getAllZoneIds(zones, "key")
        assertEquals(listOf(TmsServer.ZONE), await { zones.ids }.ids.toList())

        val templates = Collector()
        temptation().getZoneTemplateIds(templates, TmsServer.ZONE, "key")
        assertEquals(listOf(TmsServer.TEMPLATE), await { templates.ids }.ids.toList())
    }

    @Test
    fun rawResponseIsParsedWithoutACall() {
        val temptation = temptation()
        // The raw response is fetched with a plain URL read and parsed with the SDK's own Moshi,
        // so parseRawResponse gets the same data a resolve would, without the SDK making a call.
        val raw = PayWallParser(TemptationDependencies.instance.moshi)
            .parseResponse(URL("${server.baseUrl}/rest/zones/${TmsServer.ZONE}/_resolve?preferredTemplateType=native").readText(), TemplatesResponseRaw::class.java)!!
        val collector = Collector()
        temptation.parseRawResponse(raw, collector)
        val payWall = await { collector.response }.payWalls.single()
        assertTrue(payWall is NativePayWall)
        // Parsing makes the raw response's tracking id the current one and still records a view
        // event.
        assertEquals(raw.tracking.id, temptation.getTemptationTrackingId())
        assertNotNull(events.firstOrNull { it.containsKey("temptation_view") })
    }

    @Test
    fun actionAndAnalyticsMessagesAreParsed() {
        val temptation = temptation()
        // parseActionEvent maps the type and the info strings. parseAnalyticsEvent turns a JSON
        // object into a list of maps, and gives an empty list for text that isn't JSON.
        val action = temptation.parseActionEvent("""{"type":"openURL","url":"https://example.org","info":{"external":"true"}}""")
        assertEquals(ActionType.openURL, action.type)
        assertEquals("true", action.info?.get("external"))
        assertEquals("{}", temptation.parseAnalyticsEvent("""{"paywall_close":"{}"}""").single()["paywall_close"])
        assertTrue(temptation.parseAnalyticsEvent("not json").isEmpty())
    }

    @Test
    fun radioGroupEnablesItsButtonAndChecksExcludeEachOther() {
        // Two radio buttons share group plan, a text's checks field points at the yearly button,
        // and a button is enabledBy the same group.
        val json = """{"styleClasses":{},"events":[],"rootView":{"kind":"verticalContainer","views":[""" +
            """{"kind":"radioButton","id":"monthly","radioButtonGroupId":"plan","value":"m"},""" +
            """{"kind":"radioButton","id":"yearly","radioButtonGroupId":"plan","value":"y"},""" +
            """{"kind":"text","checks":"yearly","content":{"text":"Jaar"}},""" +
            """{"kind":"button","enabledBy":"plan","content":{"text":"Verder"}}]}}"""
        // Built by hand, so no server call is involved; the single native template carries the
        // JSON above.
        val raw = TemplatesResponseRaw(
            true, com.pellatix.temptationsdk.data.model.Tracking("t1"),
            arrayOf(com.pellatix.temptationsdk.data.model.NativeTemplate("n1", Position.CENTER, false, json)), "none"
        )
        val collector = Collector()
        temptation().parseRawResponse(raw, collector)
        val root = await { collector.response }.payWalls.single().view.getChildAt(0) as LinearLayout
        val monthly = root.getChildAt(0) as android.widget.RadioButton
        val yearly = root.getChildAt(1) as android.widget.RadioButton
        val next = root.getChildAt(3) as Button

        // The button stays disabled until a radio button in its group is checked. Clicking the
        // text then checks yearly, which unchecks monthly in the same group.
        assertFalse(next.isEnabled)
        monthly.isChecked = true
        assertTrue(next.isEnabled)
        root.getChildAt(2).performClick()
        assertTrue(yearly.isChecked)
        assertFalse(monthly.isChecked)
    }
}
