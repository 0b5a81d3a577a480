/*
 * Checks the custom targeting of a Google Ad Manager request built by DfpAdRequestBuilder from one
 * fixed DfpAdConfig. The config maps device fields to short keys (make to mk, model to md,
 * operating_system to os, device_id to did, targeted to tg). The test builds a request with empty
 * consent settings and again with granted consents, then compares which keys appear and with what
 * values.
 */
package ads.banner

import android.app.Application
import android.os.Build
import androidx.test.core.app.ApplicationProvider
import app.ads.AdListener
import app.ads.Size2
import app.ads2.AdPerformance
import app.ads2.AdType
import app.ads2.AdUx
import be.pellatix.advertising.banner.base.model.Consents
import consent.AdConsentSettings
import dfp.DfpAdConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DfpAdRequestBuilderTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val config = DfpAdConfig(
        adUnit = "/1234/home", sizes = listOf(Size2(300, 250)), gdprConsent = null, consents = null,
        targeting = mapOf("section" to "home"),
        deviceTargetingMappings = mapOf("make" to "mk", "model" to "md", "operating_system" to "os", "device_id" to "did", "targeted" to "tg"),
        headerBidding = null, adUx = AdUx(), adPerformance = AdPerformance(), adType = AdType(),
    )

    /**
     * The builder runs inside runBlocking. The ad request it returns is built once more to read
     * its customTargeting bundle.
     */
    private fun targeting(consents: AdConsentSettings) = runBlocking {
        DfpAdRequestBuilder(emptyList()).build(context, config, consents, object : AdListener {
            override fun onAdEvent(event: be.pellatix.advertising.banner.base.AdEvent2) = Unit
        }).build().customTargeting
    }

    @Test
    fun theRequestCarriesTheSlotsTargetingAndTheDeviceTargetingThatTheConsentsAllow() {
        // Without consents, the slot's own targeting and the non-personal device keys are present:
        // the manufacturer, "android" as the OS and "false" for targeted. The model and the device
        // id are left out.
        val withoutConsent = targeting(AdConsentSettings())
        assertEquals("home", withoutConsent.getString("section"))
        assertEquals(Build.MANUFACTURER, withoutConsent.getString("mk"))
        assertEquals("android", withoutConsent.getString("os"))
        assertEquals("false", withoutConsent.getString("tg"))
        assertFalse(withoutConsent.containsKey("md"))
        assertFalse(withoutConsent.containsKey("did"))

        // With this consent set the model and the device id are added, and targeted turns to
        // "true".
        val withConsent = targeting(AdConsentSettings().apply { setConsents(Consents(true, false, true, true, true, true, true)) })
        assertEquals(Build.MODEL, withConsent.getString("md"))
        assertEquals("true", withConsent.getString("tg"))
        assertEquals(true, withConsent.containsKey("did"))
    }
}
