/*
 * Renders Privivan native ads in a Compose test activity and checks both the drawn content and the
 * lead form flow. The ad answer is a hand-built NativeAdResponse whose ELEMENT entry names the
 * product seamless, which TemplateManager uses to pick a JSON template. Label texts such as title
 * and callToAction in a template show the matching fields of the answer, and leadgen.* texts show
 * the leadgen values. The first test passes the answer through the BannerAdView listener of a
 * PrivivanAdView. The second builds the view with PrivivanNativeAd.create and sends the submitted
 * form to a local HTTP server.
 */
package nativead.view

import ads.banner.AdLoadedHandler
import ads.privivan.PrivivanAdConfig
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.ads.AdListener
import app.ads2.AdPerformance
import app.ads2.AdType
import app.ads2.AdUx
import app.ads2.NativeAdConfig2
import be.pellatix.advertising.banner.base.AdEvent2
import be.pellatix.advertising.banner.base.model.PrivivanAutomaticallyAddedDeviceIds
import be.pellatix.advertising.banner.privivan.model.Product
import be.pellatix.advertising.banner.privivan.model.Template
import com.appnexus.opensdk.ANAdResponseInfo
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.NativeAdResponse
import be.pellatix.advertising.banner.leadform.CreativeEnrichmentModel
import be.pellatix.advertising.banner.privivan.model.NativeAdResponseModel
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import privivan.TemplateManager

@RunWith(RobolectricTestRunner::class)
class PrivivanNativeAdTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * The drawn texts come from title and callToAction; the ELEMENT entry and the response info
     * feed template choice, events and the sent lead.
     */
    private val answer = object : NativeAdResponse {
        override val title = "Fietsen langs de kust"
        override val description = "Drie routes voor de zomer"
        override val additionalDescription = ""
        override val imageUrl: String? = null
        override val iconUrl: String? = null
        override val vastXml = ""
        override val sponsoredBy = "Reisbureau"
        override val privacyLink: String? = null
        override val callToAction = "Bekijk de routes"
        // address is the product name that template lookup matches; link.url is the click-out
        // target.
        override val nativeElements = mapOf<String, Any?>("ELEMENT" to JSONObject().put("address", "seamless").put("link", JSONObject().put("url", "https://adv.example/routes")))
        override val networkIdentifier = NativeAdResponse.Network.APPNEXUS
        // creativeId appears in the AdReceived event and auctionId in the submitted lead.
        override val adResponseInfo = ANAdResponseInfo(auctionId = "a-1", creativeId = "c-7")
    }

    private val config = PrivivanAdConfig(
        memberId = null, slotName = "home_1", inventoryCode = "code", sizes = emptyList(), targeting = emptyMap(),
        targetingArrayKeys = emptyList(), targetingFilterKeys = null, deviceTargetingMappings = emptyMap(),
        consents = null, headerBidding = null, nativeAdConfig = NativeAdConfig2(null, null, null, null),
        adUx = AdUx(), adPerformance = AdPerformance(), adType = AdType(), userIds = emptyMap(),
        preferredPublisherId = emptyList(), externalUserIds = emptyList(),
        automaticallyAddedDeviceIds = PrivivanAutomaticallyAddedDeviceIds(),
    )

    @Test
    fun aNativeAnswerIsDrawnWithItsProductsTemplate() {
        val events = mutableListOf<AdEvent2>()
        // A column holding a label that shows title and a button whose label shows callToAction.
        val template = """{"type":"column","children":[{"type":"label","text":"title"},
            {"type":"button","label":{"type":"label","text":"callToAction"}}]}"""
        // lateinit because the view can only be made inside runOnUiThread.
        lateinit var adView: PrivivanAdView
        compose.runOnUiThread {
            val activity = compose.activity
            adView = PrivivanAdView(
                brandDomain = "news.example",
                bannerAdView = BannerAdView(activity),
                lifecycle = activity.lifecycle,
                listener = object : AdListener {
                    override fun onAdEvent(event: AdEvent2) { events += event }
                },
                adLoadedHandler = AdLoadedHandler(shouldCollapseOnFailure = true),
                templateManager = TemplateManager(listOf(Product("seamless", listOf(Template(template)))), emptyList()),
                adConfig = config,
                trackingEventsManager = null,
                performanceTracker = null,
                identifier = "home_1",
            )
            // The view is attached first; its first child is the BannerAdView it was given, whose
            // listener then receives the answer as a loaded ad.
            activity.setContentView(adView)
            (adView.getChildAt(0) as BannerAdView).adListener!!.onAdLoaded(answer)
        }

        // The drawn ad carries the test tag "Privivan Ad".
        compose.onNodeWithTag("Privivan Ad").assertExists()
        compose.onNodeWithText("Fietsen langs de kust").assertExists()
        compose.onNodeWithText("Bekijk de routes").assertExists()
        // runOnIdle waits for pending work, so AdReceived with the creative id c-7 must be the
        // first event.
        compose.runOnIdle { assertEquals(AdEvent2.AdUiEvent.AdReceived("c-7"), events.first()) }
    }

    @Test
    fun aLeadFormAdsButtonOpensItsFormWhoseSubmitChecksTheFieldSendsTheAnswerAndGoesOn() {
        val sent = LinkedBlockingQueue<String>()
        // Port 0 lets the system pick a free port; the handler queues each request body and
        // answers 200 with no body, length -1.
        val leads = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/leads") { exchange ->
                sent += exchange.requestBody.readBytes().decodeToString()
                exchange.sendResponseHeaders(200, -1)
                exchange.close()
            }
            start()
        }
        // The templates as the Privivan view picks them: the product's (a button that is not the
        // click-out) and the lead form of the creative's enrichment.
        val templates = TemplateManager(
            listOf(Product("seamless", listOf(Template("""{"type":"button","action":"callToAction","label":{"type":"label","text":"callToAction"}}""")))),
            listOf(Template("""{"type":"leadform","pages":[{"type":"column","children":[
                {"type":"leadformInput","name":"email","validation":{"id":"email","required":true,"messageRequired":"Vul je e-mailadres in"}},
                {"type":"validationLabel","fieldName":"email"},
                {"type":"leadformSubmit","nextPage":1,"label":{"type":"label","text":"leadgen.send"}}]},
                {"type":"label","text":"leadgen.thanks"}]}""")),
        )
        // values fill the leadgen.* labels, so leadgen.send shows "Verstuur" and leadgen.thanks
        // shows "Bedankt!"; submitUrl points at the local server's /leads path.
        val leadgen = CreativeEnrichmentModel.Leadgen(
            templateId = "t-1", submitUrl = "http://localhost:${leads.address.port}/leads", locale = "nl",
            values = mapOf("send" to "Verstuur", "thanks" to "Bedankt!"),
        )
        // The server is stopped in finally, so a failing step does not leave it running for later
        // tests.
        try {
            compose.runOnUiThread {
                val activity = compose.activity
                // Maps the answer to a NativeAdResponseModel with the config's native settings;
                // getTemplate must find a template for home_1 and seamless, or the !! throws.
                activity.setContentView(PrivivanNativeAd.create(
                    brandDomain = "news.example", context = activity,
                    nativeAdResponseModel = NativeAdResponseModel.NativeAdResponseMapper.fromResponse(answer, config.nativeAdConfig),
                    adConfig = config, privivanAdLoadedHandler = AdLoadedHandler(shouldCollapseOnFailure = true),
                    trackingEventsManager = null,
                    adResponseListener = object : AdListener {
                        override fun onAdEvent(event: AdEvent2) = Unit
                    },
                    template = templates.getTemplate("home_1", "seamless", null)!!, leadgen = leadgen,
                    leadgenTemplate = templates.getLeadformTemplate("home_1", leadgen.templateId), lifecycle = activity.lifecycle,
                ))
            }

            // The button's action is callToAction, and pressing it opens the lead form instead of
            // a link.
            compose.onNodeWithText("Bekijk de routes").performClick()
            // Submitting with the required email field empty shows its messageRequired text
            // through the validationLabel.
            compose.onNodeWithText("Verstuur").performClick()
            compose.onNodeWithText("Vul je e-mailadres in").assertExists()
            // The input is found by the tag "Leadform input email", built from the field name.
            compose.onNodeWithTag("Leadform input email").performTextInput("lezer@krant.example")
            compose.onNodeWithText("Verstuur").performClick()
            // The post goes over the network, so the test waits up to 10 seconds for page 1, the
            // thanks label.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Bedankt!").fetchSemanticsNodes().isNotEmpty() }

            // single() also checks that exactly one request was sent, so the rejected first submit
            // must have sent nothing.
            val answerSent = Json.parseToJsonElement(sent.single()).jsonObject
            // The body nests field values under formData and carries the answer's auctionId.
            assertEquals(JsonPrimitive("lezer@krant.example"), answerSent["formData"]!!.jsonObject["email"])
            assertEquals(JsonPrimitive("a-1"), answerSent["auctionId"])
        } finally {
            leads.stop(0)
        }
    }
}
