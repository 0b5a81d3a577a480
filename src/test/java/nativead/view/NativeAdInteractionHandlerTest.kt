/*
 * Checks how NativeAdInteractionHandler routes an ad click in its CAROUSEL, DEFAULT and LEADFORM
 * modes. The model carries numbered body and displayurl entries in nativeElement, one pair per
 * carousel page, plus a click URL of its own. The handler reports to an AdListener and a
 * CarouselEventListener, whose calls are recorded in events and pages. Opened links are read from
 * the activity's next started intent.
 */
package nativead.view

import ads.privivan.PrivivanAdConfig
import android.app.Activity
import android.view.View
import app.ads.AdListener
import app.ads2.AdPerformance
import app.ads2.AdType
import app.ads2.AdUx
import app.ads2.NativeAdConfig2
import be.pellatix.advertising.banner.base.AdEvent2
import be.pellatix.advertising.banner.base.model.PrivivanAutomaticallyAddedDeviceIds
import be.pellatix.advertising.banner.privivan.model.NativeAdResponseModel
import leadform.LeadformState
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import privivan.CarouselEventListener

@RunWith(RobolectricTestRunner::class)
class NativeAdInteractionHandlerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<AdEvent2>()
    private val pages = mutableListOf<Int>()
    private val leadformState = LeadformState()
    /**
     * The same config instance goes into both the model and the ad config.
     */
    private val nativeAdConfig = NativeAdConfig2(null, null, null, null)
    /**
     * nativeElement keys end in 1 and 2; page index 1 opens displayurl2, so page indexes count
     * from zero while keys count from one.
     */
    private val model = NativeAdResponseModel(
        nativeAdConfig = nativeAdConfig, nativeAdResponse = null, title = "", description = "",
        additionalDescription = "", imageUrl = null, vastTag = "", iconUrl = null, sponsoredBy = null,
        privacyLink = null, dsa = null, clickUrl = "https://adv.example/click", callToAction = "",
        productName = null, auctionId = "a1",
        nativeElement = JSONObject()
            .put("body1", "Eerste").put("displayurl1", "https://adv.example/1")
            .put("body2", "Tweede").put("displayurl2", "https://adv.example/2"),
    )

    /**
     * Builds a handler that differs only in mode, with listeners that append to events and pages.
     */
    private fun handler(mode: NativeAdInteractionHandler.InteractionMode) = NativeAdInteractionHandler(
        interactionMode = mode,
        brandDomain = "example.com",
        nativeAdResponseModel = model,
        mainView = View(activity),
        adResponseListener = object : AdListener {
            override fun onAdEvent(event: AdEvent2) { events += event }
        },
        adConfig = PrivivanAdConfig(
            memberId = null, slotName = "slot", inventoryCode = "code", sizes = emptyList(), targeting = emptyMap(),
            targetingArrayKeys = emptyList(), targetingFilterKeys = null, deviceTargetingMappings = emptyMap(),
            consents = null, headerBidding = null, nativeAdConfig = nativeAdConfig, adUx = AdUx(),
            adPerformance = AdPerformance(), adType = AdType(), userIds = emptyMap(), preferredPublisherId = emptyList(),
            externalUserIds = emptyList(), automaticallyAddedDeviceIds = PrivivanAutomaticallyAddedDeviceIds(),
        ),
        carouselEventListener = object : CarouselEventListener {
            override fun onIndexChanged(index: Int) { pages += index }
        },
        leadformState = leadformState,
    )

    /**
     * nextStartedActivity removes the intent it returns, so a second call only sees a later start;
     * null means no link was opened.
     */
    private fun openedUrl() = shadowOf(activity).nextStartedActivity?.data?.toString()

    @Test
    fun aCarouselClickOpensTheChosenPagesLinkOnceThenTheAdsOwn() {
        val handler = handler(NativeAdInteractionHandler.InteractionMode.CAROUSEL)

        // Choosing page 1 reports index 1 to the carousel listener, and the next click opens
        // displayurl2.
        handler.carouselIndexCallback(1)
        handler.handleClick(activity, model.clickUrl, null)
        assertEquals(listOf(1), pages)
        assertEquals("https://adv.example/2", openedUrl())

        // A second click without a new page choice opens the ad's own click URL, so the chosen
        // page's link is used once.
        handler.handleClick(activity, model.clickUrl, null)
        assertEquals("https://adv.example/click", openedUrl())
        // Each click in carousel mode also reports AdClicked.
        assertEquals(listOf(AdEvent2.AdUiEvent.AdClicked, AdEvent2.AdUiEvent.AdClicked), events)
    }

    @Test
    fun aLinkOnTheBrandsDomainGoesToTheAppAndALeadformClickOnlyStartsLoading() {
        // The link's host lies under the brand domain, so it is not opened; the listener gets
        // UnhandledAdClick carrying the URL instead.
        handler(NativeAdInteractionHandler.InteractionMode.DEFAULT).handleClick(activity, "https://news.example.com/a", null)
        assertEquals(AdEvent2.AdUiEvent.UnhandledAdClick("https://news.example.com/a", null), events.last())
        assertNull(openedUrl())

        // In LEADFORM mode a click only sets the lead form state to loading and opens no link.
        handler(NativeAdInteractionHandler.InteractionMode.LEADFORM).handleClick(activity, model.clickUrl, null)
        assertTrue(leadformState.loading.value)
        assertNull(openedUrl())
    }
}
