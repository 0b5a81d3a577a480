/*
 * Drives AdManager end to end under Robolectric. Each test caches an init config, builds a manager
 * from the config handler's sdkConfig, turns a static slot map into an ad through
 * ConfigServiceAdFactory, and asks the manager for a container view. Every event an ad emits lands
 * in the shared events list, so the tests compare that list with the container's ad, visibility
 * and state label. The main looper is idled after each slot, so that work the ad posted runs
 * before the checks.
 */
package admanager

import ads.banner.dfp.DfpBannerAd
import ads.melsadex.MelsadexAdView
import android.app.Application
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.ads.AdListener
import app.ads.config.ConfigServiceAdFactory
import app.ads.createAdView
import com.google.android.gms.ads.doubleclick.PublisherAdView
import app.advertising.init.AdvertisingEnvironment
import be.pellatix.advertising.banner.base.AdEvent2
import be.pellatix.advertising.banner.base.model.Consents
import be.pellatix.advertising.banner.config.InitConfig
import be.pellatix.advertising.banner.config.InitConfigHandler
import be.pellatix.advertising.banner.config.InitConfigModel
import be.pellatix.advertising.banner.config.InitConfigStore
import be.pellatix.advertising.banner.config.Platform
import be.pellatix.advertising.banner.omsdk.view.OpenMeasurementAd
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.serialization.json.Json
import nativead.view.PrivivanAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdManagerTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val events = mutableListOf<AdEvent2>()
    private val listener = object : AdListener {
        override fun onAdEvent(event: AdEvent2) {
            events += event
        }
    }

    // The manager as the ad SDK start makes it, from the init config (here the cached one).
    private fun manager(config: InitConfig): AdManager {
        val platform = Platform("algemeendagblad")
        // encodeDefaults writes fields left at their default values too, so the stored config
        // holds every field when it is read back.
        InitConfigStore(context, platform, Json { encodeDefaults = true }).saveConfig(context, InitConfigModel(config))
        return AdManager(InitConfigHandler(context, platform, AdvertisingEnvironment.ACCEPTANCE, emptyList(), null).sdkConfig)
    }

    /**
     * Builds one slot and returns the container from createAdView. Targeting and consents are
     * passed to the factory; all other factory inputs stay null or empty.
     */
    private fun slot(
        manager: AdManager,
        staticConfig: Map<String, Any?>,
        targeting: Map<String, String> = emptyMap(),
        consents: Consents? = null,
    ) = manager.createAdView(
        activity, activity,
        ConfigServiceAdFactory().createAd(activity, staticConfig, consents, null, targeting, emptyMap()),
        listener,
    ).also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun anInReadSlotAsksMelsadexAndShowsItsNoFill() {
        val container = slot(manager(InitConfig(melsadex = InitConfig.Melsadex("7"))),
            mapOf("type" to "melsadex", "contentUrl" to "https://news.example/article/1"))

        assertTrue(container.ad is MelsadexAdView)
        // With Melsadex initialised under id "7", the slot gets a MelsadexAdView. Its no fill
        // arrives as a custom error, and the container's label shows the failure text.
        assertEquals(listOf(AdEvent2.AdError.CustomAdError("Failed to load Melsadex ad. Reason: no fill")), events)
        assertEquals("Advertentie kon niet worden geladen", container.stateLabelTextView.text.toString())
    }

    @Test
    fun aDfpSlotAsksGoogleAdManagerOnlyWithConsentForGoogleAds() {
        val manager = manager(InitConfig(dfp = InitConfig.Dfp()))
        val staticConfig = mapOf(
            "type" to "dfp", "adUnitAndroid" to "/1234/news/home",
            "sizes" to listOf(mapOf("width" to 320, "height" to 250)),
        )

        // Without consents the slot gets no ad, and the only event is ConsentsMissingError.
        assertEquals(null, slot(manager, staticConfig).ad)
        assertEquals(listOf(AdEvent2.AdError.ConsentsMissingError), events)

        events.clear()
        // With this consent set the slot gets a DfpBannerAd. Its first child is a PublisherAdView
        // built from the static config's ad unit and its single 320 by 250 size.
        val ad = slot(manager, staticConfig, consents = Consents(true, false, true, true, true, true, true)).ad
        assertTrue(ad is DfpBannerAd)
        val adView = (ad as DfpBannerAd).getChildAt(0) as PublisherAdView
        assertEquals("/1234/news/home", adView.adUnitId)
        assertEquals(listOf(320 to 250), adView.adSizes.map { it.width to it.height })
    }

    @Test
    fun aClientSideConfigWhoseConditionsHoldChangesTheSlot() {
        val manager = manager(InitConfig(melsadex = InitConfig.Melsadex("7")))
        val staticConfig = mapOf(
            "type" to "melsadex", "contentUrl" to "https://news.example/article/1",
            "clientSideConfigs" to listOf(mapOf(
                "conditions" to listOf(listOf(mapOf("comparer" to "eq", "field" to "targeting:section", "value" to "sport"))),
                "config" to listOf(mapOf("kind" to "E", "path" to listOf("type"), "lhs" to "melsadex", "rhs" to "disabled")),
            )),
        )

        // The condition compares targeting:section with "sport". With section "news" it fails, so
        // the slot keeps its melsadex type and stays visible.
        assertEquals(View.VISIBLE, slot(manager, staticConfig, mapOf("section" to "news")).visibility)
        events.clear()
        // With section "sport" the edit rewrites the slot's type from melsadex to disabled. The
        // container is GONE, and no load happens, so no event is emitted.
        assertEquals(View.GONE, slot(manager, staticConfig, mapOf("section" to "sport")).visibility)
        assertTrue(events.isEmpty())
    }

    @Test
    fun aPrivivanSlotAsksXandrThroughItsManagerAndShowsItsNoFill() {
        val container = slot(
            manager(InitConfig(privivan = InitConfig.Privivan(memberId = 958))),
            mapOf(
                "type" to "privivan", "slotName" to "home_1", "inventoryCodeAndroid" to "news_home_1",
                "sizes" to listOf(mapOf("width" to 320, "height" to 250)),
            ),
        )
        // The answer arrives later than one idle pass, so the looper is idled until an event shows
        // up.
        idleMainLooperUntil { events.isNotEmpty() }

        assertTrue(container.ad is PrivivanAdView)
        assertEquals(listOf(AdEvent2.AdError.NoFillError), events)
        assertEquals("Advertentie kon niet worden geladen", container.stateLabelTextView.text.toString())
    }

    @Test
    fun aNetworkThatTheInitConfigLeavesOffIsNotAsked() {
        val container = slot(manager(InitConfig()), mapOf("type" to "melsadex", "contentUrl" to "https://news.example/article/1"))

        // An empty InitConfig leaves Melsadex off, so the slot gets no ad and reports
        // TechnologyNotInitializedError.
        assertEquals(listOf(AdEvent2.AdError.TechnologyNotInitializedError), events)
        assertEquals(null, container.ad)
    }

    @Test
    fun anOpenMeasurementSlotShowsItsCreativeWithTheMeasurementScriptOrReportsTheNetworkError() {
        // A local HTTP server on a port picked by the system serves one creative page. Any other
        // path gets the server's default 404.
        val creatives = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/creative.html") { exchange ->
                val body = "<html><head></head><body>Ad creative</body></html>".toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        val manager = manager(InitConfig(openMeasurement = InitConfig.OpenMeasurement()))
        try {
            val ad = slot(manager, mapOf("type" to "omsdk", "creativeUrl" to "http://localhost:${creatives.address.port}/creative.html")).ad
            assertTrue(ad is OpenMeasurementAd)
            idleMainLooperUntil { events.isNotEmpty() }
            // The first event resizes the ad to width 0 and height 250.
            assertEquals(listOf(AdEvent2.AdUiEvent.AdSizeChanged(0, 250)), events)
            val page = shadowOf((ad as OpenMeasurementAd).getChildAt(0) as WebView).lastLoadDataWithBaseURL.data
            // The loaded page starts with a script placed at the top of head and ends with the
            // creative's body. The measurement script therefore comes before the creative's
            // markup. The whole page is the failure message.
            assertTrue(page, page.startsWith("<html><head><script type=\"text/javascript\">") && page.endsWith("<body>Ad creative</body></html>"))

            events.clear()
            // No context matches /gone.html, so the 404 answer is reported as NetworkError.
            slot(manager, mapOf("type" to "omsdk", "creativeUrl" to "http://localhost:${creatives.address.port}/gone.html"))
            idleMainLooperUntil { events.isNotEmpty() }
            assertEquals(listOf(AdEvent2.AdError.NetworkError), events)
        } finally {
            // Stopped in finally with no delay, so the server closes even when an assertion fails.
            creatives.stop(0)
        }
    }
}
