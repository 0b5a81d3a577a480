/*
 * Wires a PrivivanAdListener, made by its factory, into a banner view placed inside a slot layout.
 * It then loads an ad that goes unfilled and checks that exactly one no-fill error is reported and
 * that the slot collapses.
 */
package privivan

import ads.banner.AdLoadedHandler
import ads.privivan.PrivivanAdConfig
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.ads.AdListener
import app.ads2.AdPerformance
import app.ads2.AdType
import app.ads2.AdUx
import app.ads2.NativeAdConfig2
import be.pellatix.advertising.banner.base.AdEvent2
import be.pellatix.advertising.banner.base.model.PrivivanAutomaticallyAddedDeviceIds
import com.appnexus.opensdk.BannerAdView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrivivanAdListenerTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun anUnfilledRequestCollapsesTheSlotAndReportsNoFill() {
        val events = mutableListOf<AdEvent2>()
        // Everything in the config is empty or null, because only the failure path matters here.
        val config = PrivivanAdConfig(
            memberId = null, slotName = "slot", inventoryCode = "code", sizes = emptyList(), targeting = emptyMap(),
            targetingArrayKeys = emptyList(), targetingFilterKeys = null, deviceTargetingMappings = emptyMap(),
            consents = null, headerBidding = null, nativeAdConfig = NativeAdConfig2(null, null, null, null),
            adUx = AdUx(), adPerformance = AdPerformance(), adType = AdType(), userIds = emptyMap(),
            preferredPublisherId = emptyList(), externalUserIds = emptyList(),
            automaticallyAddedDeviceIds = PrivivanAutomaticallyAddedDeviceIds(),
        )
        val slot = FrameLayout(context)
        // The banner sits in its own slot, so the test can check that collapsing hides the parent.
        val bannerAdView = BannerAdView(context).also { slot.addView(it) }
        // The factory gets an event recorder, the config, a handler that collapses on failure, a
        // native-ad listener, null and the slot id.
        bannerAdView.adListener = PrivivanAdListener.AdListenerFactory.create(
            object : AdListener {
                override fun onAdEvent(event: AdEvent2) { events += event }
            },
            config,
            AdLoadedHandler(shouldCollapseOnFailure = true),
            object : NativeAdResponseListener {
                // error throws, so a native ad being delivered would fail the test.
                override fun onNativeAdLoaded(nativeAdResponse: com.appnexus.opensdk.NativeAdResponse) = error("no ad is served")
            },
            null,
            "slot-1",
        )

        // The test expects this load to come back unfilled.
        bannerAdView.loadAd()

        // Exactly one event is expected: the no-fill error.
        assertEquals(listOf<AdEvent2>(AdEvent2.AdError.NoFillError), events)
        // Because shouldCollapseOnFailure is true, the slot itself is set to GONE.
        assertEquals(View.GONE, slot.visibility)
    }
}
