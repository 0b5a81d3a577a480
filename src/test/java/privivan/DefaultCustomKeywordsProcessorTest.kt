/*
 * Runs DefaultCustomKeywordsProcessor with a SimpleAdsRequestEnhancer on a banner view. It checks
 * that the view's custom keywords end up as the slot's targeting, the device ids named by the
 * mappings, and the enhancer's parameter.
 */
package privivan

import ads.privivan.PrivivanAdConfig
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.ads2.AdPerformance
import app.ads2.AdType
import app.ads2.AdUx
import app.ads2.NativeAdConfig2
import be.pellatix.advertising.banner.base.model.PrivivanAutomaticallyAddedDeviceIds
import com.appnexus.opensdk.BannerAdView
import consent.AdConsentSettings
import enhancer.SimpleAdsRequestEnhancer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultCustomKeywordsProcessorTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aRequestCarriesTheSlotsTargetingTheReadersIdsThatTheMappingsNameAndTheEnhancersParameters() {
        // The targeting is section=sport. The device mappings name the keys cx and tg, and the
        // reader's ids hold altetra_id=u-1.
        val config = PrivivanAdConfig(
            memberId = null, slotName = "slot", inventoryCode = "code", sizes = emptyList(),
            targeting = mapOf("section" to "sport"), targetingArrayKeys = emptyList(), targetingFilterKeys = null,
            deviceTargetingMappings = mapOf("cxid" to "cx", "targeted" to "tg"), consents = null, headerBidding = null,
            nativeAdConfig = NativeAdConfig2(null, null, null, null), adUx = AdUx(), adPerformance = AdPerformance(),
            adType = AdType(), userIds = mapOf("altetra_id" to "u-1"), preferredPublisherId = emptyList(),
            externalUserIds = emptyList(), automaticallyAddedDeviceIds = PrivivanAutomaticallyAddedDeviceIds(),
        )
        val adView = BannerAdView(context)

        runBlocking {
            // processKeywords suspends, so it runs inside runBlocking, and the keywords are set
            // before the assertion.
            DefaultCustomKeywordsProcessor(listOf(SimpleAdsRequestEnhancer())).processKeywords(adView, config, AdConsentSettings())
        }

        // With default consent settings, cx carries u-1, tg carries "false", and the enhancer adds
        // simpleads=true.
        assertEquals(
            mapOf("section" to "sport", "cx" to "u-1", "tg" to "false", "simpleads" to "true"),
            adView.getCustomKeywords().toMap(),
        )
    }
}
