/*
 * Starts the app's ad SDK through AdvertisementHandler inside MainApplication and reads the
 * keywords that a Privivan request carries. requestKeywords collects the slot's state flow on a
 * main scope until two states arrive: a container, then a no-fill error under index 1. It then
 * takes the BannerAdView out of the container. A helper gives consent during a test, and consent
 * is forgotten after each test, so every test starts as a reader without consent.
 */
package ads.banner2

import analytics2.SessionId
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import be.pellatix.advertising.banner.base.view.AdContainer
import be.pellatix.advertising.banner.config.InitConfig
import be.pellatix.advertising.banner.config.InitConfigModel
import be.pellatix.advertising.banner.config.InitConfigStore
import be.pellatix.advertising.banner.config.Platform
import com.appnexus.opensdk.BannerAdView
import com.pritefen.MainApplication
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.Json
import nativead.view.PrivivanAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation
import testutil.forgetConsent
import testutil.giveConsent
import testutil.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class AdvertisementHandlerTest {
    private val application: Application = ApplicationProvider.getApplicationContext()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    // A Privivan slot whose device targeting names the reader's consent to targeted ads.
    private val slot = mapOf(
        "type" to "privivan", "slotName" to "home_1", "inventoryCodeAndroid" to "news_home_1",
        "sizes" to listOf(mapOf("width" to 320, "height" to 250)), "deviceTargetingMappings" to mapOf("targeted" to "tg"),
    )

    /** The keywords that the slot's request carried, once the request is answered (no fill). */
    private fun requestKeywords(): Map<String, String> {
        val states = mutableListOf<AdState2>()
        val scope = MainScope()
        AdvertisementHandler.getAdViewFlow(slot, 1, activity, AdvertisementHandler.adManager, activity)
            .onEach { states += it }.launchIn(scope)
        // The container comes first and the error only once the request has been answered. After
        // two states the request and its keywords exist.
        idleMainLooperUntil { states.size == 2 }
        // Ends this collection, so that each call to requestKeywords loads its own slot.
        scope.cancel()
        assertEquals(AdState2.AdError(1), states[1])
        val container = (states[0] as AdState2.AdContainer).adView as AdContainer
        return ((container.ad as PrivivanAdView).getChildAt(0) as BannerAdView).getCustomKeywords().toMap()
    }

    @After
    fun startAsANewReader() = forgetConsent()

    @Test
    fun theAdSdkStartsFromItsInitConfigAndItsRequestsCarryTheAppsTargetingAndTheReadersConsent() {
        // The init config that an earlier run fetched and cached names Privivan, which the shipped one leaves off.
        InitConfigStore(application, Platform("algemeendagblad"), Json { encodeDefaults = true })
            .saveConfig(application, InitConfigModel(InitConfig(privivan = InitConfig.Privivan(memberId = 958))))
        // Runs after the cache is written, so the SDK starts from the cached config that enables
        // Privivan.
        AdvertisementHandler.initialize(application)

        val anonymous = requestKeywords()
        // The app-wide keywords are expected to hold the app version, the current session id and
        // "false" for gambling.
        assertEquals("8.65.1", anonymous["av"])
        assertEquals(SessionId.sessionId, anonymous["pageViewId"])
        assertEquals("false", anonymous["gambling"])
        // tg comes from the slot's deviceTargetingMappings entry for targeted, and it is "false"
        // before any consent.
        assertEquals("false", anonymous["tg"])

        // After consent to sharing ad-targeting parameters, a fresh request carries tg "true".
        giveConsent(activity, "share-ad-targeting-params")
        assertEquals("true", requestKeywords()["tg"])
    }
}
